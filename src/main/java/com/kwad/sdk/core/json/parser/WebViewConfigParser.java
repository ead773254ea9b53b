/*
 * Converts the enabled flag of a WebViewConfig to and from JSON under a key from
 * StringDecoder.decode, using the same JsonParser2 cast-and-delegate pattern.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((WebViewConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((WebViewConfig) jsonModel, json);
    }

    private static void readFromJson(WebViewConfig webViewConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false when the key is missing or unusable, which matches the writer
        // leaving out a false flag.
        webViewConfig.enabled = json.optBoolean(StringDecoder.decode("",
                ""));
    }

    private static JSONObject writeToJson(WebViewConfig webViewConfig, JSONObject json) {
        // With a null target, a new object is created and returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (webViewConfig.enabled) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    webViewConfig.enabled);
        }
        return json;
    }
}
