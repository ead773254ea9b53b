/*
 * Outer class holds only static nested WebViewCallbackInfo, with status and errorCode ints and an
 * errorMsg string that is null by default.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebViewCallbackHandler {
    public static class WebViewCallbackInfo extends BaseResponseModel {
        public int status;
        public int errorCode;
        public String errorMsg;
    }
}
