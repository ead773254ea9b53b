/*
 * Converts the single int status of a RewardStatus.RewardStatusInfo to and from JSON under a key
 * from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardStatusInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((RewardStatus.RewardStatusInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((RewardStatus.RewardStatusInfo) jsonModel, json);
    }

    private static void readFromJson(RewardStatus.RewardStatusInfo rewardStatusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 when the key is missing, which is the value the writer omits. A status
        // of 0 therefore survives a round trip without being stored.
        rewardStatusInfo.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(RewardStatus.RewardStatusInfo rewardStatusInfo, JSONObject json) {
        if (json == null) {
            // A null target is replaced by a new object, which is returned.
            json = new JSONObject();
        }
        if (rewardStatusInfo.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), rewardStatusInfo.status);
        }
        return json;
    }
}
