/*
 * Copies the single string data of a WebData between the model and a JSONObject for the
 * JsonParser2 interface. The public methods cast the model and delegate to private helpers, and
 * both helpers look the key up with StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((WebData) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((WebData) jsonModel, jSONObject);
    }

    /**
     * A null object is ignored. Otherwise data is replaced, and a missing key gives "".
     */
    private static void readFields(WebData webData, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        webData.data = jSONObject.optString(StringDecoder.decode("", ""));
        // optString hands back a JSON null as JSONObject.NULL's text. It is mapped to "" so that
        // writeFields omits it.
        if (JSONObject.NULL.toString().equals(webData.data)) {
            webData.data = "";
        }
    }

    private static JSONObject writeFields(WebData webData, JSONObject jSONObject) {
        // When one is given, the caller's object is modified and returned. An empty or null data
        // adds no key.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        if (webData.data != null && !webData.data.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), webData.data);
        }
        return jSONObject2;
    }
}
