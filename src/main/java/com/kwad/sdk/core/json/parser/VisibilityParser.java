/*
 * Carries the single int visibility field of a VisibilityHandler.VisibilityInfo to and from JSON
 * under a key produced by StringDecoder.decode, casting the generic model in the JsonParser2
 * methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.VisibilityHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VisibilityParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((VisibilityHandler.VisibilityInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((VisibilityHandler.VisibilityInfo) jsonModel, jsonObject);
    }

    private static void parseFromJson(VisibilityHandler.VisibilityInfo visibilityInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric entry sets visibility to 0, which toJson then omits.
        visibilityInfo.visibility = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(VisibilityHandler.VisibilityInfo visibilityInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Any non-zero value, including negatives, is written; for example visibility = 1 adds one
        // key, while visibility = 0 adds none and returns the object unchanged.
        if (visibilityInfo.visibility != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), visibilityInfo.visibility);
        }
        return jsonObject;
    }
}
