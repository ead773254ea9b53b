/*
 * Translates a RangerDetail to and from JSON: a name, an enabled flag and a list of
 * ReflectTargetInfo items. The reader resets the item list and fills it by letting each new
 * ReflectTargetInfo parse its own array element. The writer emits the name and the flag only when
 * they are set, and always passes the item list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.reflect.model.RangerDetail;
import com.kwad.sdk.ranger.reflect.model.ReflectTargetInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readRangerInfo((RangerDetail) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeRangerInfo((RangerDetail) model, jSONObject);
    }

    private static void readRangerInfo(RangerDetail rangerDetail, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerDetail.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rangerDetail.name)) {
            rangerDetail.name = "";
        }
        // optBoolean is false when the key is missing or the value is neither a boolean nor the
        // text true or false. This matches the writer, which drops a false flag.
        rangerDetail.enabled = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // The list is replaced before the lookup, so a missing array gives an empty list. Each
        // element adds one item, even a non-object element, which is passed to parseJson as null.
        rangerDetail.items = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                ReflectTargetInfo reflectTargetInfo = new ReflectTargetInfo();
                reflectTargetInfo.parseJson(optJSONArray.optJSONObject(i));
                rangerDetail.items.add(reflectTargetInfo);
            }
        }
    }

    private static JSONObject writeRangerInfo(RangerDetail rangerDetail, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rangerDetail.name != null && !rangerDetail.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerDetail.name);
        }
        // Only true is written; false is the reader's default, so leaving it out loses nothing.
        if (rangerDetail.enabled) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerDetail.enabled);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerDetail.items);
        return jSONObject;
    }
}
