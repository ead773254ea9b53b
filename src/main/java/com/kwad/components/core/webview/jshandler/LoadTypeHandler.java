/*
 * Outer class holds only static nested LoadTypeInfo with one int loadType.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class LoadTypeHandler {
    public static class LoadTypeInfo extends BaseResponseModel {
        public int loadType;
    }
}
