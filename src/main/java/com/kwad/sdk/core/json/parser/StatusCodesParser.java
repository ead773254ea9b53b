package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusCodesParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusCodes) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusCodes) object, json);
    }

    private static void fromJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusCodes object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.primaryCode = json.optInt(StringDecoder.decode("", ""));
        object.secondaryCode = json.optInt(StringDecoder.decode("", ""));
        object.extraCode = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusCodes object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.primaryCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.primaryCode);
        }
        if (object.secondaryCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.secondaryCode);
        }
        if (object.extraCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.extraCode);
        }
        return json;
    }
}
