/*
 * Serialises an AdInfo.NativeAdShakeInfo, made of an int acceleration and a boolean enableShake,
 * to and from JSON under keys from StringDecoder.decode. Reading uses optInt and optBoolean, which
 * give 0 and false for missing keys. Writing omits those same defaults, so reading the output back
 * gives identical values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdShakeInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.NativeAdShakeInfo) jsonModel, json);
    }

    private static void readFromJson(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        nativeAdShakeInfo.acceleration = json.optInt(StringDecoder.decode("",
                ""));
        nativeAdShakeInfo.enableShake = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdInfo.NativeAdShakeInfo nativeAdShakeInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // An acceleration of 0 is not written. For example, a model with acceleration 0 and
        // enableShake true yields JSON with only the boolean key.
        if (nativeAdShakeInfo.acceleration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    nativeAdShakeInfo.acceleration);
        }
        if (nativeAdShakeInfo.enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    nativeAdShakeInfo.enableShake);
        }
        return json;
    }
}
