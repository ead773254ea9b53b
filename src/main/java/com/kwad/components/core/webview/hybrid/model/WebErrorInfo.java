/*
 * Web error record with url, errorCode, errorReason and type; its fields differ from
 * data.WebErrorInfo.
 */
package com.kwad.components.core.webview.hybrid.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebErrorInfo extends BaseResponseModel {
    public String url;
    public int errorCode;
    public String errorReason;
    public int type;
}
