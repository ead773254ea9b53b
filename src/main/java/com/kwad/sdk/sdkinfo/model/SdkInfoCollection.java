/*
 * Wraps a list of this package's SdkInfo entries.
 */
package com.kwad.sdk.sdkinfo.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class SdkInfoCollection extends BaseResponseModel {
    public List<SdkInfo> items;
}
