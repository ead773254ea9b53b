/*
 * Serializes a URLPackage's integer page and string identity with keys from StringDecoder.decode.
 * parseJson and toJson cast the model and delegate to static readFields and writeFields. Reading
 * defaults to 0 and "", and writing leaves out those same defaults, so a round trip keeps the
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class URLPackageParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((URLPackage) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((URLPackage) thisObj, json);
    }

    private static void readFields(URLPackage urlPackage, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        urlPackage.page = jsonObject.optInt(StringDecoder.decode("", ""));
        // optString returns "" when the key is absent, so identity is never null after a non-null
        // object is parsed.
        urlPackage.identity = jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields "null" for JSON null values
        if (JSONObject.NULL.toString().equals(urlPackage.identity)) {
            urlPackage.identity = "";
        }
    }

    /**
     * page 3 with an empty identity writes only the page key, and a null identity is treated the
     * same as "".
     */
    private static JSONObject writeFields(URLPackage urlPackage, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (urlPackage.page != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), urlPackage.page);
        }
        if (urlPackage.identity != null && !urlPackage.identity.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), urlPackage.identity);
        }
        return jsonObject;
    }
}
