/*
 * Outer class holds only static nested CodeInfo with one int code.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebCodeHandler {
    public static class CodeInfo extends BaseResponseModel {
        public int code;
    }
}
