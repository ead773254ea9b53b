/*
 * Reads and writes the single integer height of a WebViewElement. Parsing uses optInt, so a
 * missing or non-numeric value becomes 0, and toJson skips a zero height. Height 0 yields an empty
 * object, or leaves a passed-in object untouched, while height 120 adds one key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewElement;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewElementJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((WebViewElement) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebViewElement) jsonModel, jSONObject);
    }

    private static void parseJson(WebViewElement element, JSONObject jSONObject) {
        // A null object leaves the element's current height unchanged rather than resetting it to
        // 0.
        if (jSONObject == null) {
            return;
        }
        element.height = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(WebViewElement element, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (element.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), element.height);
        }
        return jSONObject;
    }
}
