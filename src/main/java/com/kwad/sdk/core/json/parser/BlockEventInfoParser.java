/*
 * Maps a BlockEvent.EventInfo to and from JSON. parseJson and toJson cast the model and delegate
 * to static readFields and writeFields, which use keys from StringDecoder.decode. Reading fills
 * five fields through opt* lookups and turns a "null" stack trace into an empty string. Writing
 * omits default-valued fields, except repeatCount, which is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockEventInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((BlockEvent.EventInfo) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((BlockEvent.EventInfo) thisObj, json);
    }

    private static void readFields(BlockEvent.EventInfo blockEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        blockEventInfo.blockDuration = jsonObject.optLong(StringDecoder.decode("", ""));
        // Unlike the other fields, repeatCount falls back to a decoded string parsed as an
        // Integer; if that text is not an integer, the constructor throws NumberFormatException
        // and the fields after this line are not read.
        blockEventInfo.repeatCount = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // optBoolean gives false when the key is absent or the value is neither a boolean nor the
        // text "true" or "false".
        blockEventInfo.sampled = jsonObject.optBoolean(StringDecoder.decode("", ""));
        blockEventInfo.stackTrace = jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields "null" for JSON null values
        if (JSONObject.NULL.toString().equals(blockEventInfo.stackTrace)) {
            blockEventInfo.stackTrace = "";
        }
        blockEventInfo.timestamp = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(BlockEvent.EventInfo blockEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (blockEventInfo.blockDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEventInfo.blockDuration);
        }
        // This is written even when it is 0, because an omitted key would make readFields
        // substitute its decoded fallback instead of 0.
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEventInfo.repeatCount);
        // Only true is written, since false is what optBoolean returns for a missing key.
        if (blockEventInfo.sampled) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEventInfo.sampled);
        }
        if (blockEventInfo.stackTrace != null && !blockEventInfo.stackTrace.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEventInfo.stackTrace);
        }
        if (blockEventInfo.timestamp != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), blockEventInfo.timestamp);
        }
        return jsonObject;
    }
}
