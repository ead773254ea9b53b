/*
 * Converts the SDKInitMsg record, two long timings, an error string and several int counters and
 * flags, to and from a JSONObject. parseJson and toJson cast the model and delegate to readFields
 * and writeFields. Most fields follow the rule of reading missing keys as 0 or "" and omitting
 * those defaults on write; initStatus differs in both directions, with a parsed fallback on read
 * and an unconditional write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SDKInitMsgJsonParser
        implements JsonParser2 {
    /**
     * A null object returns at once, leaving the model unchanged.
     */
    private static void readFields(SDKInitMsg sdkInitMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optLong without a fallback gives 0 for a missing or non-numeric value.
        sdkInitMsg.launchIntervalTime = jSONObject.optLong(StringDecoder.decode("", ""));
        sdkInitMsg.totalDurationTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // The fallback for a missing initStatus is an int parsed with Integer.valueOf from a
        // decoded string rather than a literal 0; Integer.valueOf throws NumberFormatException if
        // that text is not a number, and the result is unboxed to int.
        sdkInitMsg.initStatus = jSONObject.optInt(StringDecoder.decode("", ""),
                Integer.valueOf(StringDecoder.decode("", "")));
        sdkInitMsg.errorReason = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(sdkInitMsg.errorReason)) {
            sdkInitMsg.errorReason = "";
        }
        sdkInitMsg.initCount = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        sdkInitMsg.initProcess = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        sdkInitMsg.initThread = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        sdkInitMsg.intDynamicSDK = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        sdkInitMsg.intBuildNumber = jSONObject.optInt(StringDecoder.decode("", ""), 0);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((SDKInitMsg) model, jSONObject);
    }

    /**
     * Fills the given object or a new one when ret is null, and returns it.
     */
    private static JSONObject writeFields(SDKInitMsg obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.launchIntervalTime != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.launchIntervalTime);
        }
        if (obj.totalDurationTime != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.totalDurationTime);
        }
        // initStatus is written even when 0: its read fallback is a parsed value rather than a
        // fixed 0, so leaving the key out could change the value on reading back.
        JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.initStatus);
        if (obj.errorReason != null && !obj.errorReason.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.errorReason);
        }
        // The remaining ints are skipped at 0, which reads back as 0 through optInt's fallback.
        if (obj.initCount != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.initCount);
        }
        if (obj.initProcess != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.initProcess);
        }
        if (obj.initThread != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.initThread);
        }
        if (obj.intDynamicSDK != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.intDynamicSDK);
        }
        if (obj.intBuildNumber != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.intBuildNumber);
        }
        return ret;
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((SDKInitMsg) model, jSONObject);
    }
}
