/*
 * Maps the long duration and int count of FullscreenParams to and from JSON. The public methods
 * cast the model and delegate to static helpers. toJson accepts a null object and then builds a
 * new one; otherwise it fills and returns the caller's object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.fullscreen.model.FullscreenParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullscreenParamsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((FullscreenParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((FullscreenParams) model, json);
    }

    private static void parseJson2(FullscreenParams fullscreenParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong and optInt return 0 when the key is missing or not numeric. That matches the
        // zero values toJson2 leaves out, so a duration of 0 written and read back stays 0.
        fullscreenParams.duration = json.optLong(StringDecoder.decode("", ""));
        fullscreenParams.count = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson2(FullscreenParams fullscreenParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (fullscreenParams.duration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), fullscreenParams.duration);
        }
        if (fullscreenParams.count != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), fullscreenParams.count);
        }
        return json;
    }
}
