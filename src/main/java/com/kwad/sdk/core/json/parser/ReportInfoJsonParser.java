/*
 * Converts a ReportInfo between its fields and a JSONObject: two long fields, two int fields and
 * one string. The public JsonParser2 overrides only cast and delegate to private static helpers.
 * Reading fills all five fields when the object is non-null; writing adds a key per field only
 * when it is non-zero or, for the string, non-empty, and returns the object it wrote into.
 */
package com.kwad.sdk.core.json.parser;

public final class ReportInfoJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.sdk.core.report.ReportInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.sdk.core.report.ReportInfo) jsonModel, json);
    }

    private static void parseJson(com.kwad.sdk.core.report.ReportInfo reportInfo, org.json.JSONObject json) {
        if (json != null) {
            // optLong and optInt return 0 when a key is missing or its value cannot be read as a
            // number, so an absent id reads as 0.
            reportInfo.llsid = json.optLong(unnamed.StringDecoder.decode("", ""));
            reportInfo.creativeId = json.optLong(unnamed.StringDecoder.decode("", ""));
            reportInfo.score = json.optInt(unnamed.StringDecoder.decode("", ""));
            reportInfo.scoreLevel = json.optInt(unnamed.StringDecoder.decode("", ""));
            reportInfo.source = json.optString(unnamed.StringDecoder.decode("", ""));
            // a JSON null comes back from optString as the text "null"
            if (org.json.JSONObject.NULL.toString().equals(reportInfo.source)) {
                reportInfo.source = "";
            }
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.sdk.core.report.ReportInfo reportInfo, org.json.JSONObject json) {
        // A supplied object is filled in place and returned; only a null one causes a new
        // JSONObject.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Zero ids are left out; because the read side defaults to 0, an omitted llsid or
        // creativeId still reads back as 0.
        if (reportInfo.llsid != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reportInfo.llsid);
        }
        if (reportInfo.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reportInfo.creativeId);
        }
        if (reportInfo.score != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reportInfo.score);
        }
        if (reportInfo.scoreLevel != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reportInfo.scoreLevel);
        }
        // Both null and "" skip the key, so a null source comes back as "" after a write and read.
        if (!(reportInfo.source == null || reportInfo.source.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), reportInfo.source);
        }
        return json;
    }
}
