/*
 * Pairs an integer id with an integer status in one response model, nested in an otherwise empty
 * outer class.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebViewStatusHandler {
    public static class WebViewStatus extends BaseResponseModel {
        public int id;
        public int status;
    }
}
