/*
 * Moves the minThreshold and maxThreshold of a ThresholdConfig between object and JSON form, using
 * keys from StringDecoder.decode. parseJson and toJson only cast the model and delegate to static
 * helpers. Missing keys read as 0, and zero values are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.strategy.config.model.threshold.ThresholdConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThresholdConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((ThresholdConfig) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((ThresholdConfig) thisObj, json);
    }

    private static void readFields(ThresholdConfig threshold, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // No order between min and max is checked; each value is stored as optInt returns it.
        threshold.minThreshold = jsonObject.optInt(StringDecoder.decode("", ""));
        threshold.maxThreshold = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Writing min 0 and max 10 gives an object with only the max key, and reading that back
     * restores min as 0.
     */
    private static JSONObject writeFields(ThresholdConfig threshold, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (threshold.minThreshold != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), threshold.minThreshold);
        }
        if (threshold.maxThreshold != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), threshold.maxThreshold);
        }
        return jsonObject;
    }
}
