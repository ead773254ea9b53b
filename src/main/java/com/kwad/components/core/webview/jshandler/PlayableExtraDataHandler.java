/*
 * Outer class holds only static nested ExtraData with one playableExtraData string, null by
 * default.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PlayableExtraDataHandler {
    public static class ExtraData extends BaseResponseModel {
        public String playableExtraData;
    }
}
