/*
 * Converts a Message2 to and from a JSONObject through its single string field. An absent key, a
 * JSON null and an empty string all become "" on parse, and each of them is left out on output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.Message2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MessageJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseMessage((Message2) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return MessageJsonConverter.toJson((Message2) jsonModel, json);
    }

    private static void parseMessage(Message2 message2, JSONObject json) {
        if (json == null) {
            return;
        }
        message2.message = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", so that text is mapped back to "". A
        // message that is literally "null" is cleared as well.
        if (JSONObject.NULL.toString().equals(message2.message)) {
            message2.message = "";
        }
    }

    private static JSONObject toJson(Message2 message2, JSONObject json) {
        // When the caller passes an object, the key is added to it and that same instance is
        // returned.
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        if ((message2.message != null) && (!message2.message.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), message2.message);
        }
        return result;
    }
}
