/*
 * Maps a BlockInfo's two strings and two flags to and from JSON. Parsing copies each key with
 * optString or optBoolean, which give "" and false when the key is absent. Serialising writes a
 * string only when it is non-empty and a flag only when it is true. The output therefore leaves
 * out exactly the values that parsing a missing key would recreate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((BlockInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((BlockInfo) jsonModel, jSONObject);
    }

    private static void parseJson(BlockInfo blockInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        blockInfo.blockType = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null". It is replaced with "" so that
        // null and absent read the same; the same applies to errorMsg below.
        if (JSONObject.NULL.toString().equals(blockInfo.blockType)) {
            blockInfo.blockType = "";
        }
        blockInfo.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
            blockInfo.errorMsg = "";
        }
        blockInfo.enableUpload = jSONObject.optBoolean(StringDecoder.decode("", ""));
        blockInfo.enableAnalysis = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(BlockInfo blockInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = blockInfo.blockType;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.blockType);
        }
        str = blockInfo.errorMsg;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.errorMsg);
        }
        // false is skipped rather than written, because optBoolean already returns false for a
        // missing key.
        if (blockInfo.enableUpload) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.enableUpload);
        }
        if (blockInfo.enableAnalysis) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.enableAnalysis);
        }
        return jSONObject;
    }
}
