/*
 * Converts an AdInfo.NativeAdInfo to JSON and back. Its one nested NativeAdShakeInfo is handed to
 * that model's parseJson and to JsonUtils.putModel under a key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((AdInfo.NativeAdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.NativeAdInfo) jsonModel, json);
    }

    private static void readFromJson(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each read builds a new shake info. If the key is missing or does not hold an object,
        // optJSONObject hands null to its parseJson.
        nativeAdInfo.shakeInfo = new AdInfo.NativeAdShakeInfo();
        nativeAdInfo.shakeInfo.parseJson(json.optJSONObject(StringDecoder.decode("",
                "")));
    }

    private static JSONObject writeToJson(AdInfo.NativeAdInfo nativeAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringDecoder.decode("",
                ""), nativeAdInfo.shakeInfo);
        return json;
    }
}
