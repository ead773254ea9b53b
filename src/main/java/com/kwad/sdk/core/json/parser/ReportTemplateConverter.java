/*
 * Converts report extra info, two template strings and five integer metrics, between the model and
 * JSON. The interface methods cast the model and delegate to static helpers. Reading turns JSON
 * nulls into empty strings. Writing leaves out empty strings and zero metrics. As a result, each
 * default value survives a write followed by a read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportUtils.ReportExtraInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReportTemplateConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((ReportExtraInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((ReportExtraInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(ReportExtraInfo reportExtraInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "" for a missing key but the text "null" for a JSON null. The check
        // below turns that text back into "", and a real string value of "null" is cleared the
        // same way.
        reportExtraInfo.templateId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportExtraInfo.templateId)) {
            reportExtraInfo.templateId = "";
        }
        reportExtraInfo.templateExtra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reportExtraInfo.templateExtra)) {
            reportExtraInfo.templateExtra = "";
        }
        // Each metric reads as 0 when missing or non-numeric, and a fractional number is
        // truncated.
        reportExtraInfo.firstMetric = jSONObject.optInt(StringDecoder.decode("", ""));
        reportExtraInfo.secondMetric = jSONObject.optInt(StringDecoder.decode("", ""));
        reportExtraInfo.thirdMetric = jSONObject.optInt(StringDecoder.decode("", ""));
        reportExtraInfo.fourthMetric = jSONObject.optInt(StringDecoder.decode("", ""));
        reportExtraInfo.fifthMetric = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when it is null, and returns it.
     */
    private static JSONObject writeToJson(ReportExtraInfo reportExtraInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty template strings are both left out, so either one reads back as "".
        if (!(reportExtraInfo.templateId == null || reportExtraInfo.templateId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.templateId);
        }
        if (!(reportExtraInfo.templateExtra == null || reportExtraInfo.templateExtra.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.templateExtra);
        }
        // Zero metrics are skipped; for example, firstMetric 0 with secondMetric 5 writes only the
        // second metric's key.
        if (reportExtraInfo.firstMetric != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.firstMetric);
        }
        if (reportExtraInfo.secondMetric != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.secondMetric);
        }
        if (reportExtraInfo.thirdMetric != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.thirdMetric);
        }
        if (reportExtraInfo.fourthMetric != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.fourthMetric);
        }
        if (reportExtraInfo.fifthMetric != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reportExtraInfo.fifthMetric);
        }
        return jSONObject;
    }
}
