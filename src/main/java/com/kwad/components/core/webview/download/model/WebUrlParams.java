/*
 * Public url and packageName strings, both null until set.
 */
package com.kwad.components.core.webview.download.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebUrlParams extends BaseResponseModel {
    public String url;
    public String packageName;
}
