/*
 * Serialises a WebStateInfo's integer type and its two booleans, success and finished, to and from
 * a JSONObject. parseJson and toJson cast the JsonModel and hand off to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.hybrid.model.WebStateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebStateInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebStateInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebStateInfo) jsonmodel, json);
    }

    private static void parseFromJson(WebStateInfo obj, JSONObject json) {
        // With no JSONObject, the model keeps its current values instead of being reset.
        if (json == null) {
            return;
        }

        obj.type = json.optInt(StringDecoder.decode("", ""));
        obj.success = json.optBoolean(StringDecoder.decode("", ""));
        obj.finished = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebStateInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Defaults are left out: a type of 0 and false flags produce no keys, and parsing that
        // output gives back 0 and false through optInt and optBoolean.
        if (obj.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.type);
        }
        if (obj.success) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.success);
        }
        if (obj.finished) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.finished);
        }
        return json;
    }
}
