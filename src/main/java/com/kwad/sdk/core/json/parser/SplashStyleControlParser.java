/*
 * Carries three on/off switches of SplashStyleControl (disableShake, disableRotate, disableSlide)
 * between the model and a JSONObject. Reading takes each one as a boolean. Writing emits a key
 * only when its switch is true, so the JSON holds just the switches that are set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo.SplashStyleControl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashStyleControlParser implements JsonParser2 {

    private static void fillFromJson(final SplashStyleControl splashStyleControl, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean yields false for a missing key or a value it cannot read as a boolean. It
        // also accepts the strings "true" and "false" in any letter case.
        splashStyleControl.disableShake = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashStyleControl.disableRotate = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashStyleControl.disableSlide = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJsonObject(final SplashStyleControl splashStyleControl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Because false is left out, a missing key and false are the same state. An input with a
        // switch set to false writes back without that key.
        if (splashStyleControl.disableShake) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableShake);
        }
        if (splashStyleControl.disableRotate) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableRotate);
        }
        if (splashStyleControl.disableSlide) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashStyleControl.disableSlide);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((SplashStyleControl) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((SplashStyleControl) jsonModel, jSONObject);
    }
}
