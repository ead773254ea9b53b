package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus) object, json);
    }

    private static void fromJson(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.showLiveStatus = json.optInt(StringDecoder.decode("", ""));
        object.showLiveStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.LiveStatusHandler.LiveStatus object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.showLiveStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.showLiveStatus);
        }
        if (object.showLiveStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.showLiveStyle);
        }
        return json;
    }
}
