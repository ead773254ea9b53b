package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedWebViewInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((FeedWebViewInfo) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((FeedWebViewInfo) object, json);
    }

    private static void fromJson(FeedWebViewInfo object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.event = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.event)) {
            object.event = "";
        }
        object.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.url)) {
            object.url = "";
        }
        object.sceneId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.sceneId)) {
            object.sceneId = "";
        }
        object.durationMs = json.optLong(StringDecoder.decode("", ""));
        object.timeType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(FeedWebViewInfo object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.event != null && !object.event.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.event);
        }
        if (object.url != null && !object.url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.url);
        }
        if (object.sceneId != null && !object.sceneId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.sceneId);
        }
        if (object.durationMs != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.durationMs);
        }
        if (object.timeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.timeType);
        }
        return json;
    }
}
