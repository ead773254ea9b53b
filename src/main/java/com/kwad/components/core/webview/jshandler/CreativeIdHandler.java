/*
 * Outer class holds only static nested CreativeInfo with one long creativeId.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CreativeIdHandler {
    public static class CreativeInfo extends BaseResponseModel {
        public long creativeId;
    }
}
