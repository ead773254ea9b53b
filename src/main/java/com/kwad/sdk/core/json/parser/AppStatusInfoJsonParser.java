/*
 * Maps AppStatusInfo to and from a JSONObject: an int status and five string fields for the app's
 * name, version, package, icon and description. parseJson casts the model and calls readFields;
 * toJson casts it and calls writeFields, which fills either the passed object or a new one.
 * Missing keys read as 0 or "", and writeFields leaves out exactly those default values, so
 * omitting a key and writing its default give the same model on reading.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.AppStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppStatusInfoJsonParser
        implements JsonParser2 {

    /**
     * Returns at once on a null object, so the model keeps whatever values it already holds.
     */
    private static void readFields(AppStatusInfo appStatusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        appStatusInfo.status = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        appStatusInfo.appName = jSONObject.optString(StringDecoder.decode("", ""), "");
        // Each string field gets the same treatment: text equal to JSONObject.NULL's string form
        // becomes "" so callers only ever see one kind of empty value.
        if (JSONObject.NULL.toString().equals(appStatusInfo.appName)) {
            appStatusInfo.appName = "";
        }
        appStatusInfo.appVersion = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(appStatusInfo.appVersion)) {
            appStatusInfo.appVersion = "";
        }
        appStatusInfo.appPackage = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(appStatusInfo.appPackage)) {
            appStatusInfo.appPackage = "";
        }
        appStatusInfo.appIcon = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(appStatusInfo.appIcon)) {
            appStatusInfo.appIcon = "";
        }
        appStatusInfo.appDesc = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(appStatusInfo.appDesc)) {
            appStatusInfo.appDesc = "";
        }
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AppStatusInfo) model, jSONObject);
    }

    /**
     * Status 0 and null or empty strings are not written; for example status 0 with appName "x"
     * and the rest empty yields an object with only the appName key.
     */
    private static JSONObject writeFields(AppStatusInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.status != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.status);
        }
        if (obj.appName != null && !obj.appName.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.appName);
        }
        if (obj.appVersion != null && !obj.appVersion.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.appVersion);
        }
        if (obj.appPackage != null && !obj.appPackage.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.appPackage);
        }
        if (obj.appIcon != null && !obj.appIcon.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.appIcon);
        }
        if (obj.appDesc != null && !obj.appDesc.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.appDesc);
        }
        return ret;
    }

    /**
     * The cast throws ClassCastException if model is not an AppStatusInfo.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AppStatusInfo) model, jSONObject);
    }
}
