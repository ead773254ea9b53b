/*
 * Converts the single integer status of a WebViewParams to and from JSON under a key from
 * StringDecoder.decode. parseJson and toJson cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((WebViewParams) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((WebViewParams) thisObj, json);
    }

    private static void readFields(WebViewParams webViewParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 when the key is missing or not numeric.
        webViewParams.status = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(WebViewParams webViewParams, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A status of 0 is not written, and reading the resulting object gives 0 back.
        if (webViewParams.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewParams.status);
        }
        return jsonObject;
    }
}
