/*
 * Outer class holds only static nested JsHandlerInfo: an enabled flag, a name, a code and an extra
 * model object.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class JsInfoHandler {
    public static class JsHandlerInfo extends BaseResponseModel {
        public boolean enabled;
        public String name;
        public int code;
        /**
         * Null until assigned, so readers must check it before use.
         */
        public com.kwad.sdk.core.webview.card.model.AdWebCardExtra extra;
    }
}
