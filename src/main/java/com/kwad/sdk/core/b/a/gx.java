/*
 * Converts an ApkInfo between its fields and a JSONObject, using the same parseJson/toJson
 * delegation to a and b as the other parsers in this package. Reading pulls six strings, two ints
 * and one boolean, each under a key produced by StringDecoder. Writing follows the same order but
 * leaves out every default value, so empty strings, zeros and false never appear in the output.
 * Missing keys read back as those same defaults.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gx implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((com.kwad.sdk.hybrid.model.ApkInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((com.kwad.sdk.hybrid.model.ApkInfo) model, jSONObject);
    }

    private static void a(com.kwad.sdk.hybrid.model.ApkInfo model, JSONObject jSONObject) {
        // A null source leaves every field as it was, unlike a missing key, which resets that
        // field to its default.
        if (jSONObject == null) {
            return;
        }
        // Each string field follows one pattern: optString gives an empty string for a missing
        // key, and the text null, which JSONObject.NULL prints, is also turned into an empty
        // string.
        model.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.sceneId)) {
            model.sceneId = "";
        }
        model.packageId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.packageId)) {
            model.packageId = "";
        }
        model.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.packageName)) {
            model.packageName = "";
        }
        model.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.packageUrl)) {
            model.packageUrl = "";
        }
        model.version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.version)) {
            model.version = "";
        }
        model.fileName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.fileName)) {
            model.fileName = "";
        }
        // optInt and optBoolean fall back to 0 and false when the key is missing or the value
        // cannot be coerced.
        model.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
        model.packageType = jSONObject.optInt(StringDecoder.decode("", ""));
        model.isPreload = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject b(com.kwad.sdk.hybrid.model.ApkInfo model, JSONObject jSONObject) {
        // Passing an existing object merges these keys into it, while null starts a fresh object,
        // so the result is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String value = model.sceneId;
        // A string is written only when it is non-null and non-empty; null and empty both parse
        // back as an empty string.
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.sceneId);
        }
        value = model.packageId;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.packageId);
        }
        value = model.packageName;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.packageName);
        }
        value = model.packageUrl;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.packageUrl);
        }
        value = model.version;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.version);
        }
        value = model.fileName;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.fileName);
        }
        // Zero is what a missing key reads back as, so it is not written; false is treated the
        // same way for isPreload below.
        if (model.loadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.loadType);
        }
        if (model.packageType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.packageType);
        }
        if (model.isPreload) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.isPreload);
        }
        return jSONObject;
    }
}
