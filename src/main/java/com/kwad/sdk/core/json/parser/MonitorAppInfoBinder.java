/*
 * Converts MonitorAppInfo, seven string fields, between the model and a JSONObject. parseJson and
 * toJson cast the model and delegate to fillFields and buildJson. Those two methods apply the same
 * pattern to every field: read with optString and turn JSON null into "", then write only when the
 * value is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.MonitorAppInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MonitorAppInfoBinder implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fillFields((MonitorAppInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((MonitorAppInfo) model, jSONObject);
    }

    /**
     * A null object returns before any field changes; otherwise every field is overwritten, and
     * absent keys become "" because optString falls back to that.
     */
    private static void fillFields(MonitorAppInfo monitorAppInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        monitorAppInfo.appId = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders JSON null as "null"; mapping it, and a literal "null" string, to ""
        // keeps it from surviving as text. Each later field repeats this step.
        if (JSONObject.NULL.toString().equals(monitorAppInfo.appId)) {
            monitorAppInfo.appId = "";
        }
        monitorAppInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.appName)) {
            monitorAppInfo.appName = "";
        }
        monitorAppInfo.appVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.appVersion)) {
            monitorAppInfo.appVersion = "";
        }
        monitorAppInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.packageName)) {
            monitorAppInfo.packageName = "";
        }
        monitorAppInfo.sdkVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.sdkVersion)) {
            monitorAppInfo.sdkVersion = "";
        }
        monitorAppInfo.sdkType = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.sdkType)) {
            monitorAppInfo.sdkType = "";
        }
        // If the value under this key is a nested JSON object, optString returns its JSON text, so
        // extra holds it as a string.
        monitorAppInfo.extra = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(monitorAppInfo.extra)) {
            monitorAppInfo.extra = "";
        }
    }

    /**
     * Given a null target a new object is created; given an existing one, fields are added to it
     * and the same instance is returned.
     */
    private static JSONObject buildJson(MonitorAppInfo monitorAppInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty strings are not written, so an all-empty model produces an object with
        // none of these keys, and parsing that object gives back "" for every field.
        if (monitorAppInfo.appId != null && !monitorAppInfo.appId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.appId);
        }
        if (monitorAppInfo.appName != null && !monitorAppInfo.appName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.appName);
        }
        if (monitorAppInfo.appVersion != null && !monitorAppInfo.appVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.appVersion);
        }
        if (monitorAppInfo.packageName != null && !monitorAppInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.packageName);
        }
        if (monitorAppInfo.sdkVersion != null && !monitorAppInfo.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.sdkVersion);
        }
        if (monitorAppInfo.sdkType != null && !monitorAppInfo.sdkType.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.sdkType);
        }
        if (monitorAppInfo.extra != null && !monitorAppInfo.extra.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), monitorAppInfo.extra);
        }
        return jSONObject;
    }
}
