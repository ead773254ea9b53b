/*
 * Converts the event id and event tag of a CommercialEventInfo between model fields and a
 * JSONObject. parseJson and toJson cast the model and delegate to parseFields and toJsonFields,
 * which handle the two strings in the same order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((CommercialEventInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonOject) {
        return toJsonFields((CommercialEventInfo) jsonModel, jsonOject);
    }

    /**
     * Both strings are overwritten on every non-null parse: a missing key gives empty text, and a
     * JSON null, which optString reports as the text null, is mapped to empty too.
     */
    private static void parseFields(CommercialEventInfo eventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        
        eventInfo.eventId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(eventInfo.eventId)) {
            eventInfo.eventId = "";
        }
        
        eventInfo.eventTag = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(eventInfo.eventTag)) {
            eventInfo.eventTag = "";
        }
    }

    private static JSONObject toJsonFields(CommercialEventInfo eventInfo, JSONObject jsonObject) {
        if (jsonObject == null) { 
            jsonObject = new JSONObject();
        }
        
        // Each string is written only when non-null and non-empty, so the output may hold neither,
        // one or both keys.
        if (!(eventInfo.eventId == null || eventInfo.eventId.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), eventInfo.eventId);
        }
        
        if (!(eventInfo.eventTag == null || eventInfo.eventTag.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), eventInfo.eventTag);
        }

        return jsonObject;
    }
}
