package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FullScreenInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((AdMatrixInfo.FullScreenInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((AdMatrixInfo.FullScreenInfo) object, json);
    }

    private static void fromJson(AdMatrixInfo.FullScreenInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        object.interactionInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(AdMatrixInfo.FullScreenInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), object.interactionInfo);
        return json;
    }
}
