/*
 * Reads and writes a WebCloseStatus's interaction-success flag and close type through a
 * JSONObject. parseJson and toJson cast the generic model and delegate to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebCloseStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebCloseStatus) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebCloseStatus) jsonmodel, json);
    }

    private static void parseFromJson(WebCloseStatus obj, JSONObject json) {
        if (json == null) {
            return;
        }

        // optBoolean gives false and optInt gives 0 when a key is absent, which matches the
        // defaults the writer omits.
        obj.interactSuccess = json.optBoolean(StringDecoder.decode("", ""));
        obj.closeType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebCloseStatus obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Only true and non-zero values are emitted, so a status of false and 0 serialises to an
        // object without these keys.
        if (obj.interactSuccess) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.interactSuccess);
        }
        if (obj.closeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.closeType);
        }
        return json;
    }
}
