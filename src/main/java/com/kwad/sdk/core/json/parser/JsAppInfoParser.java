/*
 * Reads and writes AppStatusHandler.JsAppInfo, an app name and a package name, through a
 * JSONObject under decoded keys. readFields reads both with optString, which gives an empty string
 * for a missing key, and also turns the text of a JSON null into an empty string. writeFields
 * skips null or empty strings. An absent, null or empty value therefore comes back as empty after
 * a write and read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.core.webview.jshandler.AppStatusHandler;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsAppInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AppStatusHandler.JsAppInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AppStatusHandler.JsAppInfo) jsonModel, jSONObject);
    }

    private static void readFields(AppStatusHandler.JsAppInfo jsAppInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null source keeps both names as they were.
            return;
        }
        jsAppInfo.appName = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(jsAppInfo.appName)) {
            jsAppInfo.appName = "";
        }
        jsAppInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        // A package name whose text is exactly null is also cleared, since this check can't tell
        // it apart from a JSON null.
        if (JSONObject.NULL.toString().equals(jsAppInfo.packageName)) {
            jsAppInfo.packageName = "";
        }
    }

    private static JSONObject writeFields(AppStatusHandler.JsAppInfo jsAppInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // The null check comes first, so equals is never called on a null name.
        if (!(jsAppInfo.appName == null || jsAppInfo.appName.equals(""))) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), jsAppInfo.appName);
        }
        if (!(jsAppInfo.packageName == null || jsAppInfo.packageName.equals(""))) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), jsAppInfo.packageName);
        }
        return jSONObject2;
    }
}
