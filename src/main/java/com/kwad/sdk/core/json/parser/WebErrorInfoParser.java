/*
 * Converts a WebErrorInfo (url, error code, error reason, type) to and from a JSONObject.
 * parseJson overwrites all four fields from the object's keys. toJson adds only the fields holding
 * non-default values, writing to the given object or to a new one when it is null.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.hybrid.model.WebErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebErrorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebErrorInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebErrorInfo) jsonmodel, json);
    }

    private static void parseFromJson(WebErrorInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }

        // optString returns "" for a missing key, and a JSON null comes back as the text of
        // JSONObject.NULL. The next check turns that text into "", so callers never see it.
        obj.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.url)) {
            obj.url = "";
        }
        obj.errorCode = json.optInt(StringDecoder.decode("", ""));
        obj.errorReason = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.errorReason)) {
            obj.errorReason = "";
        }
        obj.type = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebErrorInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Null and empty strings are skipped alike, so both parse back as "".
        if (obj.url != null && !obj.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.url);
        }
        // An error code or type of 0 is omitted, and optInt restores it as 0.
        if (obj.errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.errorCode);
        }
        if (obj.errorReason != null && !obj.errorReason.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.errorReason);
        }
        if (obj.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.type);
        }
        return json;
    }
}
