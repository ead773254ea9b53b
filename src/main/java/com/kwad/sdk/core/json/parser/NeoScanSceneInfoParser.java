/*
 * Converts an AdGlobalConfigInfo.NeoScanAggregationSceneInfo to and from JSON: four boolean flags
 * and two int values, each under its own key from StringDecoder.decode. Reading uses optBoolean
 * and optInt, so missing or unparseable entries become false or 0. Writing skips every field that
 * is false or 0, so a written object read back reproduces the model. The count-down flag and time,
 * and the no-action flag and time, are each read and written independently of one another.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NeoScanSceneInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdGlobalConfigInfo.NeoScanAggregationSceneInfo) jsonModel, json);
    }

    private static void readFromJson(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo,
                                     JSONObject json) {
        // Without a JSON object the model keeps all six of its current values.
        if (json == null) {
            return;
        }
        neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger = json.optBoolean(StringDecoder.decode(
                "", ""));
        // A string value such as "5" is coerced by optInt to 5, while other non-numeric text gives
        // 0.
        neoScanAggregationSceneInfo.neoCountDownTime =
                json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.noActionStopCountDown = json.optBoolean(StringDecoder
                .decode("", ""));
        neoScanAggregationSceneInfo.noActionTime =
                json.optInt(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.guidSwipezShowMore =
                json.optBoolean(StringDecoder.decode("", ""));
        neoScanAggregationSceneInfo.mute = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo,
                                          JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), neoScanAggregationSceneInfo.neoCountDownNeedSwipeTrigger);
        }
        // A count-down time of 0 is omitted. For instance, time 0 with the swipe flag true writes
        // only the flag's key.
        if (neoScanAggregationSceneInfo.neoCountDownTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), neoScanAggregationSceneInfo.neoCountDownTime);
        }
        if (neoScanAggregationSceneInfo.noActionStopCountDown) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    neoScanAggregationSceneInfo.noActionStopCountDown);
        }
        if (neoScanAggregationSceneInfo.noActionTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""),
                    neoScanAggregationSceneInfo.noActionTime);
        }
        if (neoScanAggregationSceneInfo.guidSwipezShowMore) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), neoScanAggregationSceneInfo.guidSwipezShowMore);
        }
        if (neoScanAggregationSceneInfo.mute) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), neoScanAggregationSceneInfo.mute);
        }
        return json;
    }
}
