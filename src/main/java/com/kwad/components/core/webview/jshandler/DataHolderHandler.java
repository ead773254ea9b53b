/*
 * Outer class holds only static nested DataHolder with one data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class DataHolderHandler {
    public static class DataHolder extends BaseResponseModel {
        public String data;
    }
}
