/*
 * Converts a KeyConfigItem.IntPairConfigItem's first and second ints to and from JSON, with a
 * default for each when its key is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.KeyConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class IntPairConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseIntPair((KeyConfigItem.IntPairConfigItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeIntPair((KeyConfigItem.IntPairConfigItem) jsonModel, jSONObject);
    }

    private static void parseIntPair(KeyConfigItem.IntPairConfigItem intPairConfigItem, JSONObject jSONObject) {
        if (jSONObject != null) {
            // The fallback is parsed from decoded text on every call; text that is not an integer
            // would make new Integer throw NumberFormatException.
            intPairConfigItem.first = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            intPairConfigItem.second = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        }
    }

    private static JSONObject writeIntPair(KeyConfigItem.IntPairConfigItem intPairConfigItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both values are written even when 0, so a stored 0 reads back as 0 rather than being
        // replaced by the parse-time default.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intPairConfigItem.first);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), intPairConfigItem.second);
        return jSONObject;
    }
}
