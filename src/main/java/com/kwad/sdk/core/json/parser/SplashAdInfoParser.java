/*
 * Converts a StatusInfo.SplashAdInfo to and from JSON under keys from StringDecoder. It holds an
 * int daily show count plus a nested SplashStyleControl that parses and writes itself. parseJson
 * and toJson cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fromJson2((StatusInfo.SplashAdInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson2((StatusInfo.SplashAdInfo) model, jSONObject);
    }

    private static void fromJson2(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric value gives 0.
        splashAdInfo.dailyShowCount = jSONObject.optInt(StringDecoder.decode("", ""));
        // A fresh SplashStyleControl replaces any earlier one on every parse, even when the nested
        // object is missing.
        StatusInfo.SplashStyleControl splashStyleControl = new StatusInfo.SplashStyleControl();
        splashAdInfo.splashStyleControl = splashStyleControl;
        splashStyleControl.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson2(StatusInfo.SplashAdInfo splashAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero count is left out, since parsing turns a missing key into 0 anyway.
        if (splashAdInfo.dailyShowCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashAdInfo.dailyShowCount);
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), splashAdInfo.splashStyleControl);
        return jSONObject;
    }
}
