/*
 * Outer class holds only static nested KeyValueInfo, a key string paired with a value string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class KeyValueHandler {
    public static class KeyValueInfo extends BaseResponseModel {
        public String key;
        public String value;
    }
}
