/*
 * Reads and writes the single extra string of CommercialExtraInfo, mapping a missing value or a
 * JSON null to an empty string and leaving an empty value out of the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialExtraInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialExtraJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFields((CommercialExtraInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonOject) {
        return toJsonFields((CommercialExtraInfo) jsonModel, jsonOject);
    }

    private static void parseFields(CommercialExtraInfo extraInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString gives an empty string for a missing key and the text "null" for a JSON null
        // value, so a null entry first sets extra to "null".
        extraInfo.extra = jsonObject.optString(StringDecoder.decode("", ""));
        // That "null" text, and also a real string spelled null, is turned back into an empty
        // string.
        if (JSONObject.NULL.toString().equals(extraInfo.extra)) {
            extraInfo.extra = "";
        }
    }

    private static JSONObject toJsonFields(CommercialExtraInfo extraInfo, JSONObject jsonObject) {
        if (jsonObject == null) { 
            jsonObject = new JSONObject();
        }
        
        // A null or empty extra writes no key at all, and parseFields reads that absent key back
        // as an empty string.
        if (!(extraInfo.extra == null || extraInfo.extra.equals(""))) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), extraInfo.extra);
        }

        return jsonObject;
    }
}
