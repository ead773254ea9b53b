/*
 * Per-request timing record, with a start time and a cost for each phase plus totals and outcome
 * codes. All values are set by callers, and the class adds nothing beyond BaseResponseModel's JSON
 * handling.
 */
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class NetworkTimingInfo extends BaseResponseModel {
    public long requestStartTime;
    public long dnsStartTime;
    /**
     * Each Cost field pairs with the StartTime field before it. Nothing here checks that the costs
     * add up to totalCost.
     */
    public long dnsCost;
    public int retryCount;
    public long connectStartTime;
    public long connectCost;
    public long tlsStartTime;
    public long tlsCost;
    public long requestHeaderStartTime;
    public long requestHeaderCost;
    public long requestBodyStartTime;
    public long requestBodyCost;
    public long responseHeaderStartTime;
    public long responseHeaderCost;
    public long responseBodyStartTime;
    public long responseBodyCost;
    public long totalCost;
    public int requestType;
    public String errorMessage;
    public int errorCode;
    public int result;
    public long responseSize;
    public String protocol;
    public int networkType;
    public int proxyType;
    public int cacheType;
    public int ipType;
}
