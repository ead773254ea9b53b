/*
 * Serializes the single int state of WebViewInfo under a key from StringDecoder.decode. parseJson
 * ignores a null object and otherwise reads with optInt, which gives 0 when the key is missing or
 * not numeric. toJson fills the passed object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseState((WebViewInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonOject) {
        return toJsonState((WebViewInfo) jsonModel, jsonOject);
    }

    private static void parseState(WebViewInfo webViewInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        
        webViewInfo.state = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonState(WebViewInfo webViewInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        
        // A zero state is not written. A reader then sees the key as absent, and optInt gives back
        // 0.
        if (webViewInfo.state != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewInfo.state);
        }
        
        return jsonObject;
    }
}
