/*
 * Parses and writes the templateId string of an AdMatrixInfo.PushTKInfo under one JSON key. The
 * public overloads cast the model and call the private static overloads of the same names, which
 * are chosen by their narrower parameter type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PushTKInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson((AdMatrixInfo.PushTKInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdMatrixInfo.PushTKInfo) model, json);
    }

    private static void parseJson(AdMatrixInfo.PushTKInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        // Absent keys and JSON null both leave templateId empty, never null.
        info.templateId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.templateId)) {
            info.templateId = "";
        }
    }

    private static JSONObject toJson(AdMatrixInfo.PushTKInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-empty templateId is written.
        if (info.templateId != null && !info.templateId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.templateId);
        }
        return json;
    }
}
