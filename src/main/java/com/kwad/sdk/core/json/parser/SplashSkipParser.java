/*
 * Maps the skipSecond count of a SplashSkipViewModel to and from one integer entry of a
 * JSONObject, keyed by a StringDecoder result.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSkipParser implements JsonParser2 {

    private static void fillFromJson(final SplashSkipViewModel splashSkipViewModel, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric entry. That is the same value toJsonObject
        // leaves out, so 0 survives a round trip.
        splashSkipViewModel.skipSecond = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, so the entry
     * can be merged into an existing payload.
     */
    private static JSONObject toJsonObject(final SplashSkipViewModel splashSkipViewModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (splashSkipViewModel.skipSecond != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSkipViewModel.skipSecond);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((SplashSkipViewModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((SplashSkipViewModel) jsonModel, jSONObject);
    }
}
