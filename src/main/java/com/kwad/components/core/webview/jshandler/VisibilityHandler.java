/*
 * Outer class holds only static nested VisibilityInfo with one int visibility.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class VisibilityHandler {
    public static class VisibilityInfo extends BaseResponseModel {
        public int visibility;
    }
}
