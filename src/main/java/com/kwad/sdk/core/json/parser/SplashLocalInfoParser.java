/*
 * Converts a SplashLocalInfo, made of a long timestamp and an int show count, to and from JSON
 * under keys from StringDecoder. parseJson and toJson cast the model and delegate to the private
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.local.SplashLocalInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashLocalInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fromJson2((SplashLocalInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson2((SplashLocalInfo) model, jSONObject);
    }

    private static void fromJson2(SplashLocalInfo splashLocalInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt give 0 for a missing or unconvertible value.
        splashLocalInfo.timestamp = jSONObject.optLong(StringDecoder.decode("", ""));
        splashLocalInfo.showCount = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson2(SplashLocalInfo splashLocalInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are skipped. A record with neither field set therefore leaves the passed-in
        // object unchanged, or yields an empty object when null was passed.
        if (splashLocalInfo.timestamp != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashLocalInfo.timestamp);
        }
        if (splashLocalInfo.showCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashLocalInfo.showCount);
        }
        return jSONObject;
    }
}
