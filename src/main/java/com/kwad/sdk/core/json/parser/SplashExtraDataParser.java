/*
 * Converts the three boolean disable flags of a SplashExtraDataImpl to and from JSON under keys
 * from StringDecoder. parseJson and toJson cast the model and delegate to the private helpers.
 * Only true flags are written and a missing key reads back as false, so a round trip keeps each
 * flag's value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashExtraDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Throws ClassCastException when given any other model type.
        fromJson2((SplashExtraDataImpl) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson2((SplashExtraDataImpl) model, jSONObject);
    }

    private static void fromJson2(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean returns false when the key is missing or its value cannot be converted to a
        // boolean.
        splashExtraDataImpl.disableShake = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashExtraDataImpl.disableRotate = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashExtraDataImpl.disableSlide = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson2(SplashExtraDataImpl splashExtraDataImpl, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // False flags are omitted, so a reader of this output must treat an absent key as false.
        if (splashExtraDataImpl.disableShake) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableShake);
        }
        if (splashExtraDataImpl.disableRotate) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableRotate);
        }
        if (splashExtraDataImpl.disableSlide) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashExtraDataImpl.disableSlide);
        }
        return jSONObject;
    }
}
