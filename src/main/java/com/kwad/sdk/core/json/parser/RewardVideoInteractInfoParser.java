/*
 * Reads and writes an AdMatrixInfo.RewardVideoInteractInfo as JSON for the JsonParser2 interface,
 * with parseJson and toJson casting the model and delegating to readFields and writeFields. Five
 * integer fields fall back to defaults parsed from decoded text and are always written. The style
 * code and the message strings are skipped at zero or empty. The nested styleInfo is rebuilt on
 * every read, and on write it goes through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoInteractInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        // A model of any other type throws ClassCastException here.
        readFields((AdMatrixInfo.RewardVideoInteractInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return writeFields((AdMatrixInfo.RewardVideoInteractInfo) model, jsonObject);
    }

    private static void readFields(AdMatrixInfo.RewardVideoInteractInfo model, JSONObject jsonObject) {
        // With a null source nothing changes, styleInfo included.
        if (jsonObject == null) {
            return;
        }
        model.templateId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.templateId)) {
            model.templateId = "";
        }
        // The Integer constructor parses the fallback from decoded text on every call, even when
        // the key is present. Text that is not an integer would throw NumberFormatException.
        model.showTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.duration = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.rewardTime = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.intervalShow = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.dayMaxLimit = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        model.style = jsonObject.optInt(StringDecoder.decode("", ""));
        model.successfulMsg = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.successfulMsg)) {
            model.successfulMsg = "";
        }
        model.errorMsg = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.errorMsg)) {
            model.errorMsg = "";
        }
        // Each read replaces styleInfo with a fresh object, dropping any earlier instance. When
        // the nested key is missing, optJSONObject passes null on to StyleInfo.parseJson.
        model.styleInfo = new AdMatrixInfo.StyleInfo();
        model.styleInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));

    }

    private static JSONObject writeFields(AdMatrixInfo.RewardVideoInteractInfo model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (model.templateId != null && !model.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.templateId);
        }
        // Always written, even at 0, because a missing key would read back as the decoded fallback
        // rather than the value that was set.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.showTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.duration);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.rewardTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.intervalShow);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.dayMaxLimit);
        // Unlike the timing fields, style reads back as 0 when it is absent, so skipping 0 loses
        // nothing.
        if (model.style != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.style);
        }
        if (model.successfulMsg != null && !model.successfulMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.successfulMsg);
        }
        if (model.errorMsg != null && !model.errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.errorMsg);
        }
        // styleInfo is serialised by its own model logic under the nested key that readFields
        // reads.
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), model.styleInfo);
        return jsonObject;
    }

}
