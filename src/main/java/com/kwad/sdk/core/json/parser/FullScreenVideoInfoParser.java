package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullScreenVideoInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((AdInfo.FullScreenVideoInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((AdInfo.FullScreenVideoInfo) object, json);
    }

    private static void fromJson(AdInfo.FullScreenVideoInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.fullScreenEndCardSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.FullScreenVideoInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.fullScreenEndCardSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.fullScreenEndCardSwitch);
        }
        return json;
    }
}
