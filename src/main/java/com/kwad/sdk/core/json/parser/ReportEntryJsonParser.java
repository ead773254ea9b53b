/*
 * Reads and writes the value string of a ReportEntry under one JSON key. The private static
 * helpers are overloads named like the interface methods, which cast the model and forward to
 * them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportEntry;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportEntryJsonParser implements JsonParser2 {
    private static void parseJson(ReportEntry entry, JSONObject json) {
        if (json == null) {
            return;
        }
        // A null object leaves the entry alone; a missing key or a JSON null becomes empty text.
        entry.value = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(entry.value)) {
            entry.value = "";
        }
    }

    private static JSONObject toJson(ReportEntry entry, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-null, non-empty value is written, so an empty entry adds no key.
        if (!(entry.value == null || entry.value.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), entry.value);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((ReportEntry) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ReportEntry) jsonModel, json);
    }
}
