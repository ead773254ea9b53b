/*
 * Copies a callback strategy model, two millisecond-named ints and two flags, to and from a JSON
 * object. The interface methods cast the generic model and hand it to private static helpers, so
 * passing any other model type throws ClassCastException. Every key is produced by StringDecoder
 * at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo.CallBackStrategyInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CallBackStrategyConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((CallBackStrategyInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((CallBackStrategyInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // A missing or non-numeric value falls back to an integer parsed from a decoded string
            // on each call, so the fallback need not be zero; if that string is not numeric, the
            // parse throws NumberFormatException.
            callBackStrategyInfo.impressionCheckMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            callBackStrategyInfo.callBackAdvanceMs = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
            // An absent or non-boolean value reads as false.
            callBackStrategyInfo.serverCheckSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
            callBackStrategyInfo.rewardAdvanceSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        }
    }

    /**
     * Fills the caller's object when one is given, keeping its other keys, or a new object when it
     * is null. Both ints are always written because their read fallback may not be zero. The flags
     * are written only when true, since a missing key already reads back as false.
     */
    private static JSONObject writeToJson(CallBackStrategyInfo callBackStrategyInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.impressionCheckMs);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.callBackAdvanceMs);
        if (callBackStrategyInfo.serverCheckSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.serverCheckSwitch);
        }
        if (callBackStrategyInfo.rewardAdvanceSwitch) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), callBackStrategyInfo.rewardAdvanceSwitch);
        }
        return jSONObject;
    }
}
