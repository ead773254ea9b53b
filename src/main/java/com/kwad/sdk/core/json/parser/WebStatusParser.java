/*
 * Reads and writes the one integer status of WebStatusHandler.WebStatusInfo through a JSONObject,
 * with parseJson and toJson casting the model before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebStatusHandler.WebStatusInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebStatusInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebStatusInfo) jsonmodel, json);
    }

    private static void parseFromJson(WebStatusInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }

        // A missing or non-numeric status reads as 0.
        obj.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebStatusInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // A status of 0 is not written, so the resulting object carries no key and reads back as
        // 0.
        if (obj.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.status);
        }
        return json;
    }
}
