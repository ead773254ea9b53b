/*
 * Reads and writes a pair of report counters on a JSON object. The interface methods cast the
 * model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportCounter.ReportCountInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportCountConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((ReportCountInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((ReportCountInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(ReportCountInfo reportCountInfo, JSONObject jSONObject) {
        // A null source leaves both counters at their current values.
        if (jSONObject == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric value and truncates a fraction, so 3.9
        // becomes 3.
        reportCountInfo.firstCount = jSONObject.optInt(StringDecoder.decode("", ""));
        reportCountInfo.secondCount = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(ReportCountInfo reportCountInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero counts are left out. Reading the output back restores them as 0, so a write
        // followed by a read keeps the values.
        if (reportCountInfo.firstCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportCountInfo.firstCount);
        }
        if (reportCountInfo.secondCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportCountInfo.secondCount);
        }
        return jSONObject;
    }
}
