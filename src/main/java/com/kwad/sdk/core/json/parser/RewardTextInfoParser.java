/*
 * Maps the three text fields of a RewardTextData.RewardTextInfo to and from JSON, each under its
 * own key from StringDecoder.decode. Every text that is read is normalised so that a missing key
 * or a JSON null becomes an empty string. The writer omits null and empty texts, so absent, null
 * and empty values all read back as empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.RewardTextData;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardTextInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((RewardTextData.RewardTextInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((RewardTextData.RewardTextInfo) jsonModel, json);
    }

    private static void readFromJson(RewardTextData.RewardTextInfo rewardTextInfo, JSONObject json) {
        // Null input leaves all three texts unchanged.
        if (json == null) {
            return;
        }
        rewardTextInfo.firstText = json.optString(StringDecoder.decode("",
                ""));
        // optString turns a JSON null into the text "null", which is mapped to empty here. An
        // actual string value "null" is emptied as well.
        if (JSONObject.NULL.toString().equals(rewardTextInfo.firstText)) {
            rewardTextInfo.firstText = "";
        }
        rewardTextInfo.secondText = json.optString(StringDecoder.decode("",
                ""));
        if (JSONObject.NULL.toString().equals(rewardTextInfo.secondText)) {
            rewardTextInfo.secondText = "";
        }
        rewardTextInfo.thirdText = json.optString(StringDecoder.decode("",
                ""));
        if (JSONObject.NULL.toString().equals(rewardTextInfo.thirdText)) {
            rewardTextInfo.thirdText = "";
        }
    }

    private static JSONObject writeToJson(RewardTextData.RewardTextInfo rewardTextInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The null check comes first so equals is never called on a null text.
        if (rewardTextInfo.firstText != null && !rewardTextInfo.firstText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), rewardTextInfo.firstText);
        }
        if (rewardTextInfo.secondText != null && !rewardTextInfo.secondText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), rewardTextInfo.secondText);
        }
        if (rewardTextInfo.thirdText != null && !rewardTextInfo.thirdText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), rewardTextInfo.thirdText);
        }
        return json;
    }
}
