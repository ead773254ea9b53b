/*
 * Carries a single boolean flag of a draw-ad model to and from a JSONObject via private static
 * helpers that the public JsonParser2 overrides call after casting. optBoolean reads an absent or
 * non-boolean value as false, and toJson writes the key only when the flag is true, so false and
 * missing mean the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DrawAdInfoJsonParser implements JsonParser2 {
    private static void parseJson(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        drawAdInfo.forcedWatch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, a true flag yields one entry with value true, while false leaves the object
        // with no entry for it.
        if (drawAdInfo.forcedWatch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), drawAdInfo.forcedWatch);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, json);
    }
}
