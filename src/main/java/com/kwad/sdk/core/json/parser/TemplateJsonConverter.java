/*
 * Converts a Template and its single templateId string to and from a JSONObject. Parsing yields ""
 * for a missing key or a JSON null, and toJson writes the id only when it is non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.Template;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TemplateJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseTemplate((Template) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return TemplateJsonConverter.toJson((Template) jsonModel, json);
    }

    private static void parseTemplate(Template template, JSONObject json) {
        // A null input leaves templateId untouched.
        if (json == null) {
            return;
        }
        template.templateId = json.optString(StringDecoder.decode("", ""));
        // A template id that is literally the text "null" is also cleared, because here it cannot
        // be told apart from a JSON null.
        if (JSONObject.NULL.toString().equals(template.templateId)) {
            template.templateId = "";
        }
    }

    private static JSONObject toJson(Template template, JSONObject json) {
        JSONObject result = json;
        // Without a target object a new one is created, so the result is never null.
        if (result == null) {
            result = new JSONObject();
        }
        if ((template.templateId != null) && (!template.templateId.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), template.templateId);
        }
        return result;
    }
}
