/*
 * Converts InterstitialStyleInfo, a duration and two template ints, to and from a JSONObject under
 * decoded keys. readFields reads each value with optLong or optInt and no fallback, so a missing
 * or non-numeric entry becomes 0. writeFields puts each field only when it is non-zero, into the
 * caller's object or a new one. Because skipped zeros and the 0 defaults match, all three fields
 * come back unchanged after a write and read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.ad.interstitial.model.InterstitialStyleInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialStyleInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((InterstitialStyleInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((InterstitialStyleInfo) jsonModel, jSONObject);
    }

    private static void readFields(InterstitialStyleInfo interstitialStyleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // With null input the style info is left unchanged.
            return;
        }
        interstitialStyleInfo.duration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialStyleInfo.templateType = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialStyleInfo.templateStyle = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialStyleInfo interstitialStyleInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // For example, duration 5000 with both template values at 0 writes a single key.
        if (interstitialStyleInfo.duration != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialStyleInfo.duration);
        }
        if (interstitialStyleInfo.templateType != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialStyleInfo.templateType);
        }
        if (interstitialStyleInfo.templateStyle != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialStyleInfo.templateStyle);
        }
        return jSONObject2;
    }
}
