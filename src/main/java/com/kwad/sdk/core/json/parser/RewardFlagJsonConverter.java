/*
 * Reads and writes the one boolean of a RewardFlag under a single JSON key. False is the default
 * in both directions: a missing key parses to false, and a false flag is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.bridge.model.RewardFlag;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardFlagJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseRewardFlag((RewardFlag) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return RewardFlagJsonConverter.toJson((RewardFlag) jsonModel, json);
    }

    private static void parseRewardFlag(RewardFlag rewardFlag, JSONObject json) {
        // A null object returns before any assignment, so the flag keeps its old value instead of
        // being reset to false.
        if (json == null) {
            return;
        }
        rewardFlag.enabled = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(RewardFlag rewardFlag, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Example: a flag of false on a fresh result gives {}, and parsing {} gives false again.
        if (rewardFlag.enabled) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), rewardFlag.enabled);
        }
        return result;
    }
}
