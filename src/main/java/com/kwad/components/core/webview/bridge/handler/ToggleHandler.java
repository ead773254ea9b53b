/*
 * Outer class holds only static nested ToggleData: an enabled boolean and an int value.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ToggleHandler {
    public static class ToggleData extends BaseResponseModel {
        public boolean enabled;
        public int value;
    }
}
