/*
 * Web error record of failingUrl, description and extra strings with an int errorCode;
 * hybrid.model has another WebErrorInfo.
 */
package com.kwad.components.core.webview.data;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebErrorInfo extends BaseResponseModel {
    public String failingUrl;
    public String description;
    public int errorCode;
    public String extra;
}
