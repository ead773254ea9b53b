/*
 * Maps an ABParams model to and from a JSONObject, using keys produced by StringDecoder.decode.
 * parseJson and toJson cast the generic JsonModel to ABParams and hand off to the private static
 * pair below, so passing any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ABParamsAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((ABParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((ABParams) jsonModel, jSONObject);
    }

    /**
     * A null object returns at once and leaves every field with its previous value. Otherwise each
     * field is overwritten, and a missing integer key reads as 0 through optInt.
     */
    private static void fillFromJson(ABParams aBParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        aBParams.videoBlackAreaClick = jSONObject.optInt(StringDecoder.decode("", ""));
        aBParams.videoBlackAreaNewStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        aBParams.drawActionBarTimes = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives an empty string for a missing key. It gives the text of JSONObject.NULL
        // for a JSON null, and that text is cleared here so both cases end as an empty string.
        if (JSONObject.NULL.toString().equals(aBParams.drawActionBarTimes)) {
            aBParams.drawActionBarTimes = "";
        }
        aBParams.showVideoAtH5 = jSONObject.optInt(StringDecoder.decode("", ""));
        aBParams.playableStyle = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, so that object is changed and returned;
     * otherwise a new one is built. Zero integers and null or empty strings are left out, and this
     * still round-trips because fillFromJson reads an absent key back as 0 or an empty string. For
     * example, showVideoAtH5 = 0 writes no key, and parsing the result sets showVideoAtH5 to 0
     * again.
     */
    private static JSONObject toJson(ABParams aBParams, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        if (aBParams.videoBlackAreaClick != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), aBParams.videoBlackAreaClick);
        }
        if (aBParams.videoBlackAreaNewStyle != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), aBParams.videoBlackAreaNewStyle);
        }
        String str = aBParams.drawActionBarTimes;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), aBParams.drawActionBarTimes);
        }
        if (aBParams.showVideoAtH5 != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), aBParams.showVideoAtH5);
        }
        if (aBParams.playableStyle != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), aBParams.playableStyle);
        }
        return jSONObject2;
    }
}
