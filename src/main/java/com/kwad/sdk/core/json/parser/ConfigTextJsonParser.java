/*
 * Converts a ConfigText model to and from a JSONObject that holds a single text entry. parseJson
 * and toJson cast the generic model to ConfigText and hand off to static helpers. A model written
 * by toJson and read back by parseJson keeps its text, because only empty text is left out and a
 * missing key reads back as an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.ConfigText;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ConfigTextJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((ConfigText) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((ConfigText) model, json);
    }

    private static void parseJson2(ConfigText configText, JSONObject json) {
        if (json == null) {
            return;
        }
        configText.text = json.optString(StringDecoder.decode("", ""));
        // optString returns the string "null" for a JSON null value, so this maps it (and a
        // literal "null" text) to "". For example, a null entry gives text "".
        if (JSONObject.NULL.toString().equals(configText.text)) {
            configText.text = "";
        }
    }

    private static JSONObject toJson2(ConfigText configText, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String text = configText.text;
        if (text != null && !text.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), configText.text);
        }
        return json;
    }
}
