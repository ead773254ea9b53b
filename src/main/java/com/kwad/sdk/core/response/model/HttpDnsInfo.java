/*
 * Groups IP entries from an HTTP DNS response into recommended, backup and other lists, each entry
 * pairing an ip string with an int weight.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class HttpDnsInfo extends BaseResponseModel {
    public List<HttpDnsInfo.IpInfo> recommendList;
    public List<HttpDnsInfo.IpInfo> backUpList;
    public List<HttpDnsInfo.IpInfo> otherList;

    public static class IpInfo extends BaseResponseModel {
        public String ip;
        public int weight;
    }
}
