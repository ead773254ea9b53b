package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoNewParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((AdMatrixInfo.ActionBarInfoNew) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((AdMatrixInfo.ActionBarInfoNew) object, json);
    }

    private static void fromJson(AdMatrixInfo.ActionBarInfoNew object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.maxTimeOut = json.optLong(StringDecoder.decode("", ""));
        object.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.ActionBarInfoNew object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.maxTimeOut != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.maxTimeOut);
        }
        if (object.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.cardType);
        }
        return json;
    }
}
