/*
 * Converts the boolean and the int of a TypeFlag to and from a JSONObject. Parsing fills in false
 * or 0 for missing keys, and toJson writes each field only when it differs from that default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.TypeFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TypeFlagJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseTypeFlag((TypeFlag) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return TypeFlagJsonConverter.toJson((TypeFlag) jsonModel, json);
    }

    private static void parseTypeFlag(TypeFlag typeFlag, JSONObject json) {
        // A null input returns at once, leaving both fields unchanged.
        if (json == null) {
            return;
        }
        typeFlag.enabled = json.optBoolean(StringDecoder.decode("", ""));
        // optInt also reads a numeric string, so "3" gives 3, while other text gives 0.
        typeFlag.type = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TypeFlag typeFlag, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        if (typeFlag.enabled) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), typeFlag.enabled);
        }
        // A type of 0 cannot be told apart from an absent key, so it is left out.
        if (typeFlag.type != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), typeFlag.type);
        }
        return result;
    }
}
