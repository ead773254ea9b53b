/*
 * Serializes a RewardPlayInfo's playTime (long) and playType (int) to JSON and back through the
 * JsonParser2 interface, casting the model before delegating to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.play.RewardPlayInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardPlayInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        RewardPlayInfoParser.fillFromJson((RewardPlayInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return RewardPlayInfoParser.writeToJson((RewardPlayInfo) model, jSONObject);
    }

    private static void fillFromJson(RewardPlayInfo rewardPlayInfo, JSONObject jSONObject) {
        // Null input returns without touching the model, so earlier values stay.
        if (jSONObject == null) {
            return;
        }
        // Missing or non-numeric values read as 0.
        rewardPlayInfo.playTime = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardPlayInfo.playType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(RewardPlayInfo rewardPlayInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero values are omitted. For example, playTime 0 with playType 2 yields an object
        // holding only the playType key.
        if (rewardPlayInfo.playTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardPlayInfo.playTime);
        }
        if (rewardPlayInfo.playType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardPlayInfo.playType);
        }
        return jSONObject;
    }
}
