/*
 * Reads and writes an AdMatrixInfo.RewardVideoTaskInfo as JSON for the JsonParser2 interface.
 * parseJson and toJson cast the model and delegate to readFields and writeFields. Only templateId
 * is dropped when it is null or empty. The four integers are always written, and on read each
 * missing one falls back to a default parsed from decoded text.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoTaskInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        // A model of any other type throws ClassCastException here.
        readFields((AdMatrixInfo.RewardVideoTaskInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.RewardVideoTaskInfo) model, jsonObject);
    }

    private static void readFields(AdMatrixInfo.RewardVideoTaskInfo model, JSONObject jsonObject) {
        // A null source leaves the model unchanged.
        if (jsonObject == null) {
            return;
        }
        model.templateId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.templateId)) {
            model.templateId = "";
        }
        // The fallback is built with new Integer over decoded text and is computed even when the
        // key exists. Text that is not an integer would throw NumberFormatException.
        model.showTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.duration = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.taskType = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.thresholdTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.RewardVideoTaskInfo model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (model.templateId != null && !model.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.templateId);
        }
        // Written unconditionally so that 0 survives a round trip instead of turning into the read
        // fallback.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.showTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.duration);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.taskType);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.thresholdTime);
        // Returns the filled object, which is the caller's own when one was passed in.
        return jsonObject;
    }

}
