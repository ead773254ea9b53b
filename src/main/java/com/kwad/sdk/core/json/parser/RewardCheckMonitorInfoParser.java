/*
 * Converts a RewardCheckMonitorInfo between its fields and a flat JSONObject of seven numeric
 * values: checkType, requestStatus, code, creativeId, dataLoadInterval, posId and enviType.
 * Parsing reads each value with optInt or optLong. Writing emits only the non-zero values, so
 * across a round trip an absent key and a zero value mean the same thing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardCheckMonitorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        RewardCheckMonitorInfoParser.fillFromJson((RewardCheckMonitorInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return RewardCheckMonitorInfoParser.writeToJson((RewardCheckMonitorInfo) model, jSONObject);
    }

    /**
     * A null object returns early without resetting any field.
     */
    private static void fillFromJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt and optLong return 0 for a missing key or for text that is not a number, such as
        // "abc". A numeric string such as "12" is coerced to 12.
        rewardCheckMonitorInfo.checkType = jSONObject.optInt(StringDecoder.decode("", ""));
        rewardCheckMonitorInfo.requestStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        rewardCheckMonitorInfo.code = jSONObject.optInt(StringDecoder.decode("", ""));
        // creativeId, dataLoadInterval and posId are read as long, so values beyond the int range,
        // for example 3000000000, survive intact.
        rewardCheckMonitorInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardCheckMonitorInfo.dataLoadInterval = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardCheckMonitorInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardCheckMonitorInfo.enviType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(RewardCheckMonitorInfo rewardCheckMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is written only when it is non-zero. A model with every field at zero
        // therefore returns the input object untouched, or an empty new one.
        if (rewardCheckMonitorInfo.checkType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.checkType);
        }
        if (rewardCheckMonitorInfo.requestStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.requestStatus);
        }
        if (rewardCheckMonitorInfo.code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.code);
        }
        if (rewardCheckMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.creativeId);
        }
        if (rewardCheckMonitorInfo.dataLoadInterval != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.dataLoadInterval);
        }
        if (rewardCheckMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.posId);
        }
        if (rewardCheckMonitorInfo.enviType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rewardCheckMonitorInfo.enviType);
        }
        return jSONObject;
    }
}
