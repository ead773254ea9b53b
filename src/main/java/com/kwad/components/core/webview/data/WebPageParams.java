/*
 * Public url, title and params strings, each null until assigned.
 */
package com.kwad.components.core.webview.data;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebPageParams extends BaseResponseModel {
    public String url;
    public String title;
    public String params;
}
