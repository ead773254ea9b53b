/*
 * Wraps one integer web status as a response model, nested in an otherwise empty outer class.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebStatusHandler {
    public static class WebStatusInfo extends BaseResponseModel {
        public int status;
    }
}
