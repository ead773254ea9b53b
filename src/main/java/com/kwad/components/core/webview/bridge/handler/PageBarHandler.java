/*
 * Outer class holds only static nested PageBarInfo, which carries one int status.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PageBarHandler {
    public static class PageBarInfo extends BaseResponseModel {
        public int status;
    }
}
