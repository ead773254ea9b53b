/*
 * Outer class holds only static nested AdWebViewInfo: a creativeId long and an adStyle int.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdInfoHandler {
    public static class AdWebViewInfo extends BaseResponseModel {
        public long creativeId;
        public int adStyle;
    }
}
