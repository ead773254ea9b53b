/*
 * Maps a RangerBatch to and from a JSONObject. The JsonParser2 methods cast the generic model and
 * delegate to static helpers, which read or write a numeric total and a list of RangerBatchItem
 * entries. Each entry parses its own nested object, and keys come from StringDecoder.decode calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.batch.model.RangerBatch;
import com.kwad.sdk.ranger.data.model.RangerBatchItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerBatchParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        RangerBatchParser.fillFromJson((RangerBatch) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return RangerBatchParser.writeToJson((RangerBatch) model, jSONObject);
    }

    /**
     * A null object returns early, so the model, including its existing items list, is left
     * exactly as it was.
     */
    private static void fillFromJson(RangerBatch rangerBatch, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerBatch.total = jSONObject.optInt(StringDecoder.decode("", ""));
        // A fresh list is assigned before reading, so parsing the same model twice replaces the
        // items rather than appending to them. A missing or non-array value leaves the list empty.
        rangerBatch.items = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                RangerBatchItem rangerBatchItem = new RangerBatchItem();
                rangerBatchItem.parseJson(optJSONArray.optJSONObject(i));
                rangerBatch.items.add(rangerBatchItem);
            }
        }
    }

    private static JSONObject writeToJson(RangerBatch rangerBatch, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero total is omitted, and optInt reads an absent key back as 0, so the round trip
        // still gives 0.
        if (rangerBatch.total != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerBatch.total);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerBatch.items);
        return jSONObject;
    }
}
