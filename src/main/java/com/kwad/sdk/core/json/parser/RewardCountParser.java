/*
 * Copies the count and total of a RewardCount between the model and a JSONObject, with keys taken
 * from StringDecoder.decode. Unlike the sibling parsers, it gives count a default on read and
 * always writes it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardCount;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardCountParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((RewardCount) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((RewardCount) jsonModel, jSONObject);
    }

    private static void readFields(RewardCount rewardCount, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // When the count key is missing or not numeric, its default comes from parsing a decoded
        // string with Integer's String constructor. That constructor throws NumberFormatException
        // if the text is not an integer.
        rewardCount.count = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        rewardCount.total = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(RewardCount rewardCount, JSONObject jSONObject) {
        // The parameter itself is replaced with a new object when null, and that object is what
        // gets returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // count is written with no zero check, so a count of 0 is kept explicitly rather than
        // falling back to the non-zero-key default on read.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCount.count);
        if (rewardCount.total != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCount.total);
        }
        return jSONObject;
    }
}
