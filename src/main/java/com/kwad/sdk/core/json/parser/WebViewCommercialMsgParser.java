/*
 * Converts a WebViewCommercialMsg to and from a JSONObject: five strings, two nested objects (msg
 * and extraParam) and a double rate. parseJson overwrites every field from the incoming object.
 * toJson writes strings only when non-empty and rate only when non-zero, but always passes the two
 * nested objects to JsonUtils.putValue. Both entry points first cast the JsonModel to
 * WebViewCommercialMsg.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCommercialMsgParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebViewCommercialMsg) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebViewCommercialMsg) jsonmodel, json);
    }

    private static void parseFromJson(WebViewCommercialMsg obj, JSONObject json) {
        if (json == null) {
            return;
        }

        // Each string read is followed by a check that maps JSONObject.NULL's text form to "", so
        // a JSON null and a missing key both leave "".
        obj.category = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.category)) {
            obj.category = "";
        }
        obj.tag = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.tag)) {
            obj.tag = "";
        }
        obj.primaryKey = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.primaryKey)) {
            obj.primaryKey = "";
        }
        // optJSONObject gives null when the key is missing or holds a non-object value, such as a
        // string.
        obj.msg = json.optJSONObject(StringDecoder.decode("", ""));
        obj.extraParam = json.optJSONObject(StringDecoder.decode("", ""));
        obj.eventId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.eventId)) {
            obj.eventId = "";
        }
        // A missing rate reads as NaN from optDouble, not 0.
        obj.rate = json.optDouble(StringDecoder.decode("", ""));
        obj.suffixRatio = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.suffixRatio)) {
            obj.suffixRatio = "";
        }
    }

    private static JSONObject writeToJson(WebViewCommercialMsg obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (obj.category != null && !obj.category.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.category);
        }
        if (obj.tag != null && !obj.tag.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.tag);
        }
        if (obj.primaryKey != null && !obj.primaryKey.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.primaryKey);
        }
        // msg and extraParam go through putValue even when null, unlike the guarded string fields.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.msg);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.extraParam);
        if (obj.eventId != null && !obj.eventId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.eventId);
        }
        // A rate of 0 is skipped, so re-parsing that output yields NaN rather than 0.
        if (obj.rate != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.rate);
        }
        if (obj.suffixRatio != null && !obj.suffixRatio.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.suffixRatio);
        }
        return json;
    }
}
