/*
 * Converts a reward model's time and type to and from JSON. parseJson and toJson cast the generic
 * model and hand off to static helpers. Reading turns a missing key into 0. Writing leaves out
 * zero values, so those keys are absent and read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((com.kwad.components.ad.reward.model.RewardInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((com.kwad.components.ad.reward.model.RewardInfo) model, json);
    }

    /**
     * A null json leaves data unchanged. A missing or non-numeric value gives 0 through optLong
     * and optInt.
     */
    private static void fromJson2(com.kwad.components.ad.reward.model.RewardInfo data, JSONObject json) {
        if (json == null) {
            return;
        }
        data.time = json.optLong(StringDecoder.decode("", ""));
        data.type = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(com.kwad.components.ad.reward.model.RewardInfo data, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (data.time != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.time);
        }
        if (data.type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.type);
        }
        return json;
    }
}
