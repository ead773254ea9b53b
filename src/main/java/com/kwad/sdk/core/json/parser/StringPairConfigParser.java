/*
 * Converts a SharedConfigItem.StringPairConfigItem's two strings, first and second, to and from
 * JSON under two keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.SharedConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringPairConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseStringPair((SharedConfigItem.StringPairConfigItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeStringPair((SharedConfigItem.StringPairConfigItem) jsonModel, jSONObject);
    }

    private static void parseStringPair(SharedConfigItem.StringPairConfigItem stringPairConfigItem, JSONObject jSONObject) {
        // A null source is ignored and the item keeps its current strings.
        if (jSONObject != null) {
            stringPairConfigItem.first = jSONObject.optString(StringDecoder.decode("", ""));
            // optString gives "" for a missing key and "null" for a JSON null; the check folds the
            // second into "" as well, so first is never null after parsing.
            if (JSONObject.NULL.toString().equals(stringPairConfigItem.first)) {
                stringPairConfigItem.first = "";
            }
            stringPairConfigItem.second = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(stringPairConfigItem.second)) {
                stringPairConfigItem.second = "";
            }
        }
    }

    private static JSONObject writeStringPair(SharedConfigItem.StringPairConfigItem stringPairConfigItem, JSONObject jSONObject) {
        // Without a target object a new one is created; the result is returned either way.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty string is left out; parsing that output sets the field to "" again, so
        // null does not survive a round trip.
        if (!(stringPairConfigItem.first == null || stringPairConfigItem.first.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stringPairConfigItem.first);
        }
        if (!(stringPairConfigItem.second == null || stringPairConfigItem.second.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), stringPairConfigItem.second);
        }
        return jSONObject;
    }
}
