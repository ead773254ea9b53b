/*
 * Outer class holds only static nested LiveStatus with showLiveStatus and showLiveStyle ints, both
 * 0 by default.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class LiveStatusHandler {
    public static class LiveStatus extends BaseResponseModel {
        public int showLiveStatus;
        public int showLiveStyle;
    }
}
