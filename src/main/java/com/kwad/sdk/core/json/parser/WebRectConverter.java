/*
 * Maps a rectangle between a web bridge model and JSON: x and y as doubles, width and height as
 * ints. The interface methods cast the model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.model.WebRect;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebRectConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((WebRect) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((WebRect) jsonModel, jSONObject);
    }

    private static void readFromJson(WebRect webRect, JSONObject jSONObject) {
        // A null source leaves every field unchanged.
        if (jSONObject == null) {
            return;
        }
        // optDouble yields NaN, not 0, when a coordinate is missing or non-numeric.
        webRect.x = jSONObject.optDouble(StringDecoder.decode("", ""));
        webRect.y = jSONObject.optDouble(StringDecoder.decode("", ""));
        // Sizes are truncated to int, so a width of 120.6 reads as 120, and a missing size reads
        // as 0.
        webRect.width = jSONObject.optInt(StringDecoder.decode("", ""));
        webRect.height = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebRect webRect, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero coordinates and sizes are left out of the output. Only non-zero fields add keys, so
        // an all-zero rectangle adds nothing to the object.
        if (webRect.x != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webRect.x);
        }
        if (webRect.y != 0.0d) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webRect.y);
        }
        if (webRect.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webRect.width);
        }
        if (webRect.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webRect.height);
        }
        return jSONObject;
    }
}
