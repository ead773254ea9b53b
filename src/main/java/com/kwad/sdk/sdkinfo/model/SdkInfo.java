/*
 * Holds an SDK version string with three long values and three text values in numbered fields.
 */
package com.kwad.sdk.sdkinfo.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SdkInfo extends BaseResponseModel {
    public String sdkVersion;
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public String firstText;
    public String secondText;
    public String thirdText;
}
