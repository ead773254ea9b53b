/*
 * Reads and writes the events list of an EventListInfo as a JSON array under a key from
 * StringDecoder.decode. parseJson and toJson cast the model and delegate to the static helpers. A
 * non-null object always gets a new ArrayList, so events is never null after parsing, even when
 * the array is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.report.model.EventListInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialListParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((EventListInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((EventListInfo) thisObj, json);
    }

    private static void readFields(EventListInfo eventList, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        eventList.events = new ArrayList <>();
        JSONArray jsonArrayeventList = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonArrayeventList != null) {
            for (int i = 0; i < jsonArrayeventList.length(); i++) {
                // Each element is cast to String; a non-string element, including JSON null,
                // throws ClassCastException and ends the loop.
                eventList.events.add((String) jsonArrayeventList.opt(i));
            }
        }
    }

    private static JSONObject writeFields(EventListInfo eventList, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // There is no null or empty check here, so an empty list is still handed to
        // JsonUtils.putValue.
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), eventList.events);
        return jsonObject;
    }
}
