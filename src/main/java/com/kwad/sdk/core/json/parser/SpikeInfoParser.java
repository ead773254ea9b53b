/*
 * Converts an AdProductInfo.SpikeInfo to and from a JSONObject; parseJson and toJson only cast the
 * generic model and hand off to the private helpers. Both helpers use keys from StringDecoder and
 * treat zero as absent, so a missing key reads back as 0 and a zero field is never written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SpikeInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException when a model of another type is passed in.
        fromJson2((AdProductInfo.SpikeInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson2((AdProductInfo.SpikeInfo) model, jSONObject);
    }

    private static void fromJson2(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong and optInt return 0 for a missing or unconvertible value, so all three fields
        // are overwritten on each parse.
        spikeInfo.endTime = jSONObject.optLong(StringDecoder.decode("", ""));
        spikeInfo.soldStock = jSONObject.optInt(StringDecoder.decode("", ""));
        spikeInfo.originalStock = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson2(AdProductInfo.SpikeInfo spikeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A field set to 0 produces no key, which parses back to the same 0.
        if (spikeInfo.endTime != 0L) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), spikeInfo.endTime);
        }
        if (spikeInfo.soldStock != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), spikeInfo.soldStock);
        }
        if (spikeInfo.originalStock != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), spikeInfo.originalStock);
        }
        return jSONObject;
    }
}
