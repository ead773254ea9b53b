/*
 * Maps the two int fields of an end-card model, a play count and a card type, to and from a
 * JSONObject, with the public JsonParser2 overrides casting the model and calling the private
 * static helpers. A missing or non-numeric key parses as 0, and 0 is never written, so a card type
 * of 0 cannot be told apart from no card type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class EndCardInfoJsonParser implements JsonParser2 {
    private static void parseJson(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        endCardInfo.cardShowPlayCount = json.optInt(StringDecoder.decode("", ""));
        endCardInfo.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // For example, cardShowPlayCount 3 and cardType 0 produce an object holding only the
        // count's key.
        if (endCardInfo.cardShowPlayCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), endCardInfo.cardShowPlayCount);
        }
        if (endCardInfo.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), endCardInfo.cardType);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }
}
