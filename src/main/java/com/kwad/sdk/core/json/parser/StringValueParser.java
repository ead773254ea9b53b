package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StringValueParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject json) {
        fromJson((com.kwad.components.core.webview.jshandler.StatusHandler.StringValue) object, json);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.StatusHandler.StringValue) object, json);
    }

    private static void fromJson(com.kwad.components.core.webview.jshandler.StatusHandler.StringValue object, JSONObject json) {
        if (json == null) {
            return;
        }
        object.value = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(object.value)) {
            object.value = "";
        }
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.StatusHandler.StringValue object, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (object.value != null && !object.value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), object.value);
        }
        return json;
    }
}
