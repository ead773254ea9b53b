/*
 * Maps the single enableShake flag of a StatusInfo.NativeAdStyleControl to and from JSON. A false
 * flag is not written, and a missing key reads back as false.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdStyleControlParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((StatusInfo.NativeAdStyleControl) jsonModel, json);
    }

    private static void readFromJson(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        // A null object leaves the flag at its current value rather than resetting it to false.
        if (json == null) {
            return;
        }
        nativeAdStyleControl.enableShake =
                json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(StatusInfo.NativeAdStyleControl nativeAdStyleControl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written, so the output stays empty when the flag is false and the caller
        // passed no object with other keys.
        if (nativeAdStyleControl.enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    nativeAdStyleControl.enableShake);
        }
        return json;
    }
}
