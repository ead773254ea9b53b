/*
 * Carries the single boolean of a RewardFlag in and out of a JSONObject through the JsonParser2
 * overrides, which cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

public final class RewardFlagJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.components.ad.reward.widget.model.RewardFlag) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.components.ad.reward.widget.model.RewardFlag) jsonModel, json);
    }

    private static void parseJson(com.kwad.components.ad.reward.widget.model.RewardFlag rewardFlag, org.json.JSONObject json) {
        if (json != null) {
            // optBoolean yields false for a missing key or one it cannot read as a boolean,
            // matching the writer, which puts the key only for true.
            rewardFlag.enabled = json.optBoolean(unnamed.StringDecoder.decode("", ""));
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.components.ad.reward.widget.model.RewardFlag rewardFlag, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // false is never written, so with the flag off a null object passed in comes back as a
        // fresh empty JSONObject.
        if (rewardFlag.enabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), rewardFlag.enabled);
        }
        return json;
    }
}
