/*
 * Moves InterstitialConfigInfo's interval, a long, and maxCount, an int, between the model and a
 * JSONObject. Reading uses optLong and optInt without fallbacks, so a missing or unreadable key
 * yields 0. Writing skips zero values for the same reason, so a written object reads back to the
 * same numbers. toJson fills the caller's object when one is given and otherwise creates one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.ad.interstitial.config.InterstitialConfigInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialConfigInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((InterstitialConfigInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((InterstitialConfigInfo) jsonModel, jSONObject);
    }

    private static void readFields(InterstitialConfigInfo interstitialConfigInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Returning early keeps the current interval and maxCount.
            return;
        }
        interstitialConfigInfo.interval = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialConfigInfo.maxCount = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialConfigInfo interstitialConfigInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // For example, interval 0 and maxCount 3 produce an object with only the maxCount key.
        if (interstitialConfigInfo.interval != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialConfigInfo.interval);
        }
        if (interstitialConfigInfo.maxCount != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialConfigInfo.maxCount);
        }
        return jSONObject2;
    }
}
