/*
 * Converts the content string of RewardBubbleInfo between the model and a JSONObject; parseJson
 * and toJson cast the model and delegate to fillFields and buildJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.bubble.RewardBubbleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardBubbleBinder implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fillFields((RewardBubbleInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((RewardBubbleInfo) model, jSONObject);
    }

    private static void fillFields(RewardBubbleInfo rewardBubbleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardBubbleInfo.content = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives "" for a missing key and "null" for a JSON null value; the check turns
        // the latter into "" too.
        if (JSONObject.NULL.toString().equals(rewardBubbleInfo.content)) {
            rewardBubbleInfo.content = "";
        }
    }

    private static JSONObject buildJson(RewardBubbleInfo rewardBubbleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null content is not written, and reading the result back gives "" for it all
        // the same.
        if (rewardBubbleInfo.content != null && !rewardBubbleInfo.content.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardBubbleInfo.content);
        }
        return jSONObject;
    }
}
