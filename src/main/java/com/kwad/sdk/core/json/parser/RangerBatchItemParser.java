/*
 * Maps a RangerBatchItem's string key and int value to and from JSON; the public methods cast and
 * forward to fromJson and the private static toJson overload.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.data.model.RangerBatchItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerBatchItemParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((RangerBatchItem) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((RangerBatchItem) object, json);
    }

    private static void fromJson(RangerBatchItem object, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null or a missing key gives an empty key string.
        object.key = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.key)) {
            object.key = "";
        }
        object.value = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(RangerBatchItem object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.key != null && !object.key.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.key);
        }
        // A missing or non-numeric value reads as 0, and a value of 0 is not written back, so both
        // sides agree on absence.
        if (object.value != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.value);
        }
        return json;
    }
}
