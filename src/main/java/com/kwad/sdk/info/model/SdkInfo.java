/*
 * Holds an SDK's int type with its version and flavor strings.
 */
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SdkInfo extends BaseResponseModel {
    public int sdkType;
    public String sdkVersion;
    public String sdkFlavor;
}
