package com.kwad.sdk.core.webview.d;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebCardDataHandler {
    public static class WebCardDataRequest extends BaseResponseModel {
        public String url;
        public String method;
        public String params;
    }
}
