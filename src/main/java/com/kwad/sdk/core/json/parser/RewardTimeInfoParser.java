/*
 * Moves a RewardTimeInfo's time (long) and count (int) between the model and a JSONObject. The
 * JsonParser2 methods cast the model and call the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.timing.RewardTimeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTimeInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        RewardTimeInfoParser.fillFromJson((RewardTimeInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return RewardTimeInfoParser.writeToJson((RewardTimeInfo) model, jSONObject);
    }

    private static void fillFromJson(RewardTimeInfo rewardTimeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Absent keys read as 0, so a zero that writeToJson skipped comes back as 0 here.
        rewardTimeInfo.time = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardTimeInfo.count = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(RewardTimeInfo rewardTimeInfo, JSONObject jSONObject) {
        // When the caller passes an object, fields are added to it and that same instance is
        // returned. Otherwise a new object is built.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rewardTimeInfo.time != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardTimeInfo.time);
        }
        if (rewardTimeInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardTimeInfo.count);
        }
        return jSONObject;
    }
}
