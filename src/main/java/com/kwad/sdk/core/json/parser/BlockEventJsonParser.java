/*
 * Reads and writes a BlockEvent's durations, thresholds, activity and process names and its list
 * of stack samples as JSON. Most scalars follow the sibling parsers' rule: toJson skips zero longs
 * and empty strings, which parsing restores as 0 and "". The two fields with decoded fallbacks and
 * the sample list are written unconditionally. Each nested sample is parsed by its own
 * BlockEvent.StackTraceSample.parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((BlockEvent) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((BlockEvent) jsonModel, jSONObject);
    }

    private static void parseJson(BlockEvent blockEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        blockEvent.blockDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        // A missing key falls back to a default obtained by passing a decoded string through
        // Long.valueOf, not to 0. The next line works the same way.
        blockEvent.blockTimeThreshold = jSONObject.optLong(StringDecoder.decode("", ""), Long.valueOf(StringDecoder.decode("", "")).longValue());
        blockEvent.blockLoopInterval = jSONObject.optLong(StringDecoder.decode("", ""), Long.valueOf(StringDecoder.decode("", "")).longValue());
        blockEvent.calcBlockOverhead = jSONObject.optLong(StringDecoder.decode("", ""));
        blockEvent.currentActivity = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.currentActivity)) {
            blockEvent.currentActivity = "";
        }
        blockEvent.processName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockEvent.processName)) {
            blockEvent.processName = "";
        }
        // The list is replaced on every parse, so a missing or non-array key leaves an empty list
        // rather than null or stale entries. Elements are appended in array order; a three-item
        // array yields samples 0, 1 and 2.
        blockEvent.stackTraceSample = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                BaseResponseModel stackSample = new BlockEvent.StackTraceSample();
                // optJSONObject returns null for an element that is not an object. That null is
                // still passed to the sample's parseJson, and the sample is still added.
                stackSample.parseJson(optJSONArray.optJSONObject(i));
                ((List) blockEvent.stackTraceSample).add((Object) stackSample);
            }
        }
    }

    private static JSONObject toJson(BlockEvent blockEvent, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (blockEvent.blockDuration != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockDuration);
        }
        // Written even when zero, together with the next line. On parse a missing key takes the
        // decoded fallback instead of 0, so omitting it could change the value read back.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockTimeThreshold);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.calcBlockOverhead);
        }
        String str = blockEvent.currentActivity;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.currentActivity);
        }
        str = blockEvent.processName;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.processName);
        }
        // The list is always passed to JsonUtils.putValue, even when it is empty.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockEvent.stackTraceSample);
        return jSONObject;
    }
}
