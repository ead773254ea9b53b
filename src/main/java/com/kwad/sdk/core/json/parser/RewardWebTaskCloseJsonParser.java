/*
 * Reads and writes AdMatrixInfo.RewardWebTaskCloseInfo, a string templateId and an int
 * webConfirmCardType, against a JSONObject. parseJson and toJson cast the model and delegate to
 * readFields and writeFields, which keep the usual rule of reading missing keys as defaults and
 * skipping defaults on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebTaskCloseJsonParser
        implements JsonParser2 {

    /**
     * Without a JSON object the model keeps its current values; otherwise a missing templateId
     * gives "" and a missing card type gives 0.
     */
    private static void readFields(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardWebTaskCloseInfo.templateId = jSONObject.optString(StringDecoder.decode("", ""), "");
        // Normalizes the null text form to "" so it is indistinguishable from an absent key.
        if (JSONObject.NULL.toString()
                .equals(rewardWebTaskCloseInfo.templateId)) {
            rewardWebTaskCloseInfo.templateId = "";
        }
        rewardWebTaskCloseInfo.webConfirmCardType = jSONObject.optInt(StringDecoder.decode("", ""), 0);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdMatrixInfo.RewardWebTaskCloseInfo) model, jSONObject);
    }

    private static JSONObject writeFields(AdMatrixInfo.RewardWebTaskCloseInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.templateId != null && !obj.templateId.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.templateId);
        }
        // A card type of 0 is left out, which reads back as 0 through optInt's fallback.
        if (obj.webConfirmCardType != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.webConfirmCardType);
        }
        return ret;
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.RewardWebTaskCloseInfo) model, jSONObject);
    }
}
