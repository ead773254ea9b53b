package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class H5ConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((AdInfo.H5Config) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((AdInfo.H5Config) object, json);
    }

    private static void fromJson(AdInfo.H5Config object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.apiMisTouch = json.optInt(StringDecoder.decode("", ""));
        object.apiAdTag = json.optInt(StringDecoder.decode("", ""));
        object.apiBreathLamp = json.optInt(StringDecoder.decode("", ""));
        object.tagTip = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.tagTip)) {
            object.tagTip = "";
        }
        object.aggregateMiddlePageShowPathSwitch = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdInfo.H5Config object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.apiMisTouch != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.apiMisTouch);
        }
        if (object.apiAdTag != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.apiAdTag);
        }
        if (object.apiBreathLamp != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.apiBreathLamp);
        }
        if (object.tagTip != null && !object.tagTip.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.tagTip);
        }
        if (object.aggregateMiddlePageShowPathSwitch) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.aggregateMiddlePageShowPathSwitch);
        }
        return json;
    }
}
