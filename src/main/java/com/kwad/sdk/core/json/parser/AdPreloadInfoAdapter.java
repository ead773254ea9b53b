/*
 * Converts AdInfo.AdPreloadInfo to and from JSON: an id, a type, tips text and a validity period.
 * The id and type are left out when empty or zero, while tips and validity period carry defaults
 * decoded at run time and are written every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdPreloadInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdInfo.AdPreloadInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdPreloadInfo) jsonModel, jSONObject);
    }

    private static void fillFromJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // An absent id reads as an empty string, and the text of JSONObject.NULL is cleared to
        // empty as well.
        adPreloadInfo.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adPreloadInfo.preloadId)) {
            adPreloadInfo.preloadId = "";
        }
        adPreloadInfo.preloadType = jSONObject.optInt(StringDecoder.decode("", ""));
        // When the key is missing, tips fall back to a new String copied from a decoded string.
        adPreloadInfo.preloadTips = jSONObject.optString(StringDecoder.decode("", ""), new String(StringDecoder.decode("", "")));
        // The fallback is a decoded string parsed with new Integer, which throws
        // NumberFormatException if that string is not a decimal integer.
        adPreloadInfo.validityPeriod = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        String str = adPreloadInfo.preloadId;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adPreloadInfo.preloadId);
        }
        // A zero type is omitted and reads back as 0 through optInt, so the value survives a round
        // trip.
        if (adPreloadInfo.preloadType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adPreloadInfo.preloadType);
        }
        // Tips and validity period are written without checks, so a later parse restores these
        // values rather than the decoded defaults.
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adPreloadInfo.preloadTips);
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adPreloadInfo.validityPeriod);
        return jSONObject2;
    }
}
