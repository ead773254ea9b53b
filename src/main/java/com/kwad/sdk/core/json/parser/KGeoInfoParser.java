/*
 * Copies latitude, longitude, range and rate of a KGeoInfo between the model and a JSONObject.
 * parseJson and toJson cast the model and delegate to private static helpers. Each helper gets its
 * keys from StringDecoder.decode. Zero values are dropped on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class KGeoInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((KGeoInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((KGeoInfo) jsonModel, jSONObject);
    }

    /**
     * A null object is ignored. Otherwise all four fields are replaced, whether or not their keys
     * exist.
     */
    private static void readFields(KGeoInfo kGeoInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble returns NaN for a missing or non-numeric coordinate, so latitude and longitude
        // can hold NaN after reading.
        kGeoInfo.latitude = jSONObject.optDouble(StringDecoder.decode("", ""));
        kGeoInfo.longitude = jSONObject.optDouble(StringDecoder.decode("", ""));
        kGeoInfo.range = jSONObject.optInt(StringDecoder.decode("", ""));
        kGeoInfo.rate = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(KGeoInfo kGeoInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A coordinate of exactly 0.0 is skipped as unset, so a real position at 0.0 is also not
        // written. NaN compares unequal to 0.0 and is passed to putValue.
        if (kGeoInfo.latitude != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kGeoInfo.latitude);
        }
        if (kGeoInfo.longitude != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kGeoInfo.longitude);
        }
        // range and rate are omitted at 0, matching optInt's default for a missing key.
        if (kGeoInfo.range != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kGeoInfo.range);
        }
        if (kGeoInfo.rate != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kGeoInfo.rate);
        }
        return jSONObject2;
    }
}
