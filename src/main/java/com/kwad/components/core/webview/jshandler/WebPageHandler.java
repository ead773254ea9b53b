/*
 * Holds a page's data string as a response model, nested in an otherwise empty outer class.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebPageHandler {
    public static class WebPageInfo extends BaseResponseModel {
        public String data;
    }
}
