/*
 * Outer class holds only static nested Payload with one data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PayloadHandler {
    public static class Payload extends BaseResponseModel {
        public String data;
    }
}
