/*
 * Outer class holds only static nested JsData with one data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class JsDataHandler {
    public static class JsData extends BaseResponseModel {
        public String data;
    }
}
