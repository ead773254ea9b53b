/*
 * Outer class holds only static nested JsToastParams with one message string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ToastHandler {
    public static class JsToastParams extends BaseResponseModel {
        public String message;
    }
}
