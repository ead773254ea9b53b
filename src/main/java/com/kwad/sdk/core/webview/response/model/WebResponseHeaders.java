/*
 * Holds three header strings in fixed fields rather than in a map.
 */
package com.kwad.sdk.core.webview.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebResponseHeaders extends BaseResponseModel {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
}
