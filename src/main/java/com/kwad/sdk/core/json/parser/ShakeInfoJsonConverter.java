/*
 * Converts an AdMatrixInfo.ShakeInfo (two text fields, two ints and a boolean) to and from a
 * JSONObject. Parsing turns absent keys into "", 0 or false, and turns the text of a JSON null
 * into "". toJson drops exactly those default values, so a fresh or empty model serializes to an
 * empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ShakeInfoJsonConverter implements JsonParser2 {
	
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseShakeInfo((AdMatrixInfo.ShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return ShakeInfoJsonConverter.toJson((AdMatrixInfo.ShakeInfo) jsonModel, json);
    }

    private static void parseShakeInfo(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject json) {
        // A null input is ignored entirely, and every field keeps its prior value.
        if (json == null) {
            return;
        }
        shakeInfo.title = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null". Comparing with the string form of
        // JSONObject.NULL catches that case and stores "" instead.
        if (JSONObject.NULL.toString().equals(shakeInfo.title)) {
            shakeInfo.title = "";
        }
        shakeInfo.subtitle = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(shakeInfo.subtitle)) {
            shakeInfo.subtitle = "";
        }
        // optInt also accepts a numeric string or a double and truncates the latter, so 2.7 reads
        // as 2.
        shakeInfo.acceleration = json.optInt(StringDecoder.decode("", ""));
        shakeInfo.clickDisabled = json.optBoolean(StringDecoder.decode("", ""));
        shakeInfo.componentIndex = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        if ((shakeInfo.title != null) && (!shakeInfo.title.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), shakeInfo.title);
        }
        if ((shakeInfo.subtitle != null) && (!shakeInfo.subtitle.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), shakeInfo.acceleration);
        }
        // Only a true flag is written, and a missing key later parses back to false.
        if (shakeInfo.clickDisabled) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), shakeInfo.clickDisabled);
        }
        if (shakeInfo.componentIndex != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), shakeInfo.componentIndex);
        }
        return result;
    }
}
