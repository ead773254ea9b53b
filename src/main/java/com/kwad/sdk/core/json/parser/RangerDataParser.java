/*
 * Maps a RangerData model to and from JSON: a timestamp, a list of string tags, a list of
 * RangerDataItem entries, an interval, a ratio and a list of RangerAuxItem entries. The
 * JsonParser2 methods cast the model and delegate to static helpers. Nested entries fill
 * themselves through their own parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.RangerData;
import com.kwad.sdk.ranger.model.RangerAuxItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        RangerDataParser.fillFromJson((RangerData) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return RangerDataParser.writeToJson((RangerData) model, jSONObject);
    }

    /**
     * A null object returns early, leaving every field, including all three lists, unchanged.
     */
    private static void fillFromJson(RangerData rangerData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerData.timestamp = jSONObject.optLong(StringDecoder.decode("", ""));
        // Each list is newly allocated before its array is read, so a missing array yields an
        // empty list rather than null, and reparsing never accumulates old entries.
        rangerData.tags = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast straight to String, so a non-string element such as a
                // number or a JSON null makes the cast throw ClassCastException.
                rangerData.tags.add((String) optJSONArray.opt(i));
            }
        }
        rangerData.items = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                RangerData.RangerDataItem rangerDataItem = new RangerData.RangerDataItem();
                rangerDataItem.parseJson(optJSONArray2.optJSONObject(i2));
                rangerData.items.add(rangerDataItem);
            }
        }
        rangerData.interval = jSONObject.optLong(StringDecoder.decode("", ""));
        // org.json's optDouble yields NaN, not 0, when the key is absent or the value is not
        // numeric.
        rangerData.ratio = jSONObject.optDouble(StringDecoder.decode("", ""));
        rangerData.auxItems = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                RangerAuxItem rangerAuxItem = new RangerAuxItem();
                rangerAuxItem.parseJson(optJSONArray3.optJSONObject(i3));
                rangerData.auxItems.add(rangerAuxItem);
            }
        }
    }

    private static JSONObject writeToJson(RangerData rangerData, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Numeric fields equal to zero are skipped, while the tags, items and auxItems lists are
        // passed to putValue whatever they hold.
        if (rangerData.timestamp != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.timestamp);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.tags);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.items);
        if (rangerData.interval != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.interval);
        }
        // NaN compares unequal to 0.0, so a ratio read as NaN from a missing key still reaches
        // putValue here.
        if (rangerData.ratio != 0.0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.ratio);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerData.auxItems);
        return jSONObject;
    }
}
