/*
 * Reads and writes the two int fields of a TypeHandler.TypeInfo, type and subType, as JSON entries
 * under keys from StringDecoder.decode, through the same cast-and-delegate pattern as the other
 * JsonParser2 implementations.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.TypeHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TypeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((TypeHandler.TypeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((TypeHandler.TypeInfo) jsonModel, jsonObject);
    }

    private static void parseFromJson(TypeHandler.TypeInfo typeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, and each field is read independently,
        // so type can be set while subType stays 0.
        typeInfo.type = jsonObject.optInt(StringDecoder.decode("", ""));
        typeInfo.subType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(TypeHandler.TypeInfo typeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // 0 is treated as unset on output, so type = 0 with subType = 5 writes only subType.
        if (typeInfo.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), typeInfo.type);
        }
        if (typeInfo.subType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), typeInfo.subType);
        }
        return jsonObject;
    }
}
