/*
 * Binds InterstitialPlayInfo's playDuration and playType to a JSONObject. parseJson casts the
 * model and reads both fields with optLong and optInt. toJson casts it and writes each field only
 * when it is non-zero. Since a missing key reads back as 0, leaving out zeros loses nothing across
 * a write and read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.ad.interstitial.model.InterstitialPlayInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialPlayInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException for a model of any other type.
        readFields((InterstitialPlayInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((InterstitialPlayInfo) jsonModel, jSONObject);
    }

    private static void readFields(InterstitialPlayInfo interstitialPlayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null object changes nothing.
            return;
        }
        interstitialPlayInfo.playDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialPlayInfo.playType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialPlayInfo interstitialPlayInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // Zero is what a missing key reads back as, so only non-zero durations are stored.
        if (interstitialPlayInfo.playDuration != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialPlayInfo.playDuration);
        }
        if (interstitialPlayInfo.playType != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialPlayInfo.playType);
        }
        return jSONObject2;
    }
}
