/*
 * Carries an integer status and an error message string together as one nested response model.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ap {
    public static class a extends BaseResponseModel {
        public int status;
        public String errorMsg;
    }
}
