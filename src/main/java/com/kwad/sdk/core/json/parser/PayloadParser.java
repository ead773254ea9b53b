package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PayloadParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.PayloadHandler.Payload) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.PayloadHandler.Payload) object, json);
    }

    private static void fromJson(com.kwad.components.core.webview.jshandler.PayloadHandler.Payload object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.data = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.data)) {
            object.data = "";
        }
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.PayloadHandler.Payload object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.data != null && !object.data.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.data);
        }
        return json;
    }
}
