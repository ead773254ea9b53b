/*
 * Converts AdStyleInfo.AdBrowseInfo to and from JSON: the JsonParser2 methods cast the model and
 * call private typed versions. Parsing reads an int and a string under decoded keys, and writing
 * emits only fields that are not zero or empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBrowseInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // A model of any other type throws ClassCastException here.
        parseJson((AdStyleInfo.AdBrowseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdStyleInfo.AdBrowseInfo) model, json);
    }

    private static void parseJson(AdStyleInfo.AdBrowseInfo info, JSONObject json) {
        if (json == null) {
            // With no JSON the model's fields are left as they were.
            return;
        }
        info.enableAdBrowse = json.optInt(StringDecoder.decode("", ""));
        info.rewardDescription = json.optString(StringDecoder.decode("", ""));
        // optString turns an explicit JSON null into the text "null", which is mapped back to an
        // empty string.
        if (JSONObject.NULL.toString().equals(info.rewardDescription)) {
            info.rewardDescription = "";
        }
    }

    private static JSONObject toJson(AdStyleInfo.AdBrowseInfo info, JSONObject json) {
        if (json == null) {
            // A null target gets a fresh object, so callers can pass null to build new JSON.
            json = new JSONObject();
        }
        if (info.enableAdBrowse != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.enableAdBrowse);
        }
        if (info.rewardDescription != null && !info.rewardDescription.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.rewardDescription);
        }
        return json;
    }
}
