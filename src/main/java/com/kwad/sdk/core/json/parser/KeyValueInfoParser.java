/*
 * Moves a KeyValueInfo's key and value strings between the model and a JSONObject, each under its
 * own decoded key; parseJson and toJson cast the model and delegate to fillFromJson and
 * toJsonObject.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.KeyValueHandler.KeyValueInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KeyValueInfoParser implements JsonParser2 {

    /**
     * Both strings are set independently, so JSON with only the value key leaves key empty rather
     * than keeping its old text.
     */
    private static void fillFromJson(final KeyValueInfo keyValueInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        keyValueInfo.key = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns a JSON null as the word null; this maps it, and a literal string null,
        // to empty.
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(keyValueInfo.value)) {
            keyValueInfo.value = "";
        }
    }

    private static JSONObject toJsonObject(final KeyValueInfo keyValueInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty or null strings are skipped one by one, so a set key with an empty value writes a
        // single key.
        if (keyValueInfo.key != null && !keyValueInfo.key.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValueInfo.key);
        }
        if (keyValueInfo.value != null && !keyValueInfo.value.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), keyValueInfo.value);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((KeyValueInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((KeyValueInfo) jsonModel, jSONObject);
    }
}
