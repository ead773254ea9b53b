/*
 * Converts CommercialInfo, a status, a message and a code, to and from JSON. Zero numbers and
 * empty messages are omitted on write and read back as 0 or an empty string, so values survive a
 * round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((CommercialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CommercialInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves all three fields untouched; otherwise each is overwritten, and a
     * missing integer becomes 0.
     */
    private static void fillFromJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        commercialInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        commercialInfo.message = jSONObject.optString(StringDecoder.decode("", ""));
        // A message stored as JSON null comes back from optString as the text of JSONObject.NULL
        // and is cleared here.
        if (JSONObject.NULL.toString().equals(commercialInfo.message)) {
            commercialInfo.message = "";
        }
        commercialInfo.code = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, so keys it already holds under other
     * names stay. For example, status 0, message "ok" and code 5 yield only the message and code
     * keys.
     */
    private static JSONObject toJson(CommercialInfo commercialInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        if (commercialInfo.status != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), commercialInfo.status);
        }
        String str = commercialInfo.message;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), commercialInfo.message);
        }
        if (commercialInfo.code != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), commercialInfo.code);
        }
        return jSONObject2;
    }
}
