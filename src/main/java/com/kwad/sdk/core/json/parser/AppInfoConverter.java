/*
 * Maps an app-info model to and from a JSONObject: parseJson casts the bean and copies each JSON
 * key into its field, and toJson casts it and writes the fields back out. Reading goes through the
 * opt getters, so absent keys become 0, "" or false, and writing skips exactly those default
 * values. Parsing the output therefore restores the same fields, apart from null strings, which
 * come back as "". The two directions share no state, and every key name is produced by a
 * StringDecoder.decode call at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel baseBean, JSONObject json) {
        // A bean that is not an AppInfoHandler.AppInfo fails here with a ClassCastException before
        // any field is touched.
        fillFromJson((AppInfoHandler.AppInfo) baseBean, json);
    }

    @Override
    public final JSONObject toJson(JsonModel baseBean, JSONObject json) {
        return buildJson((AppInfoHandler.AppInfo) baseBean, json);
    }

    /**
     * Overwrites every listed field of info and leaves it unchanged only when json is null; keys
     * that are missing or of the wrong type take the opt getter defaults.
     */
    private static void fillFromJson(AppInfoHandler.AppInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.type = json.optInt(StringDecoder.decode("", ""));
        info.appName = json.optString(StringDecoder.decode("", ""));
        // org.json's optString turns a JSON null into the text "null", so that text is normalized
        // to "" here and in each block below, matching how a missing key reads.
        if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
        }
        info.packageName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.packageName)) {
            info.packageName = "";
        }
        info.version = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.version)) {
            info.version = "";
        }
        info.versionCode = json.optInt(StringDecoder.decode("", ""));
        info.appSize = json.optInt(StringDecoder.decode("", ""));
        info.md5 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.md5)) {
            info.md5 = "";
        }
        info.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.url)) {
            info.url = "";
        }
        info.appLink = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appLink)) {
            info.appLink = "";
        }
        info.icon = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.icon)) {
            info.icon = "";
        }
        info.description = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.description)) {
            info.description = "";
        }
        info.appId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appId)) {
            info.appId = "";
        }
        info.marketUri = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.marketUri)) {
            info.marketUri = "";
        }
        // optBoolean yields false for an absent key, which is also the value toJson leaves out.
        info.disableDeepLink = json.optBoolean(StringDecoder.decode("", ""));
        info.supportLandscape = json.optBoolean(StringDecoder.decode("", ""));
        info.fromLive = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Reuses the caller's object when one is given, so the result can carry keys added earlier.
     * Only non-default fields are added: an info with type 0 and appName "demo" gets just the
     * appName key.
     */
    private static JSONObject buildJson(AppInfoHandler.AppInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero counts as unset for numeric fields: a real value of 0 is not written, and parsing
        // the result gives 0 anyway.
        if (info.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.type);
        }
        // Null and "" are both treated as unset; after a round trip both read back as "".
        if (info.appName != null && !info.appName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appName);
        }
        if (info.packageName != null && !info.packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.packageName);
        }
        if (info.version != null && !info.version.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.version);
        }
        if (info.versionCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.versionCode);
        }
        if (info.appSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appSize);
        }
        if (info.md5 != null && !info.md5.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.md5);
        }
        if (info.url != null && !info.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.url);
        }
        if (info.appLink != null && !info.appLink.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appLink);
        }
        if (info.icon != null && !info.icon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.icon);
        }
        if (info.description != null && !info.description.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.description);
        }
        if (info.appId != null && !info.appId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appId);
        }
        if (info.marketUri != null && !info.marketUri.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.marketUri);
        }
        // Only true is written; false is left out because a missing key parses back to false.
        if (info.disableDeepLink) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.disableDeepLink);
        }
        if (info.supportLandscape) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.supportLandscape);
        }
        if (info.fromLive) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.fromLive);
        }
        return json;
    }
}
