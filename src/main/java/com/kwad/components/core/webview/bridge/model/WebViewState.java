/*
 * Public state and code ints plus a flag boolean, defaulting to 0 and false.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebViewState extends BaseResponseModel {
    public int state;
    public int code;
    public boolean flag;
}
