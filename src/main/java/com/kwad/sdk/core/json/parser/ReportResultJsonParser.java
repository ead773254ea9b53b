/*
 * Reads and writes a report result, an int code and a message string, as a JSONObject, with the
 * public JsonParser2 overrides casting the model and delegating to private static helpers. A
 * missing code parses as 0 and a missing or null message as "", and toJson omits exactly those
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.model.ReportResult;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportResultJsonParser implements JsonParser2 {
    private static void parseJson(ReportResult result, JSONObject json) {
        if (json == null) {
            return;
        }
        result.code = json.optInt(StringDecoder.decode("", ""));
        result.msg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(result.msg)) {
            result.msg = "";
        }
    }

    private static JSONObject toJson(ReportResult result, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, code 0 with msg "ok" yields only the message entry, which parses back to
        // code 0 and msg "ok".
        if (result.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), result.code);
        }
        if (!(result.msg == null || result.msg.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), result.msg);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((ReportResult) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ReportResult) jsonModel, json);
    }
}
