/*
 * Maps a CreativeIdHandler.CreativeInfo to and from a JSONObject holding one long creative id
 * under a key produced by StringDecoder.decode; the public JsonParser2 methods cast the model and
 * delegate to the private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.CreativeIdHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CreativeIdParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((CreativeIdHandler.CreativeInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((CreativeIdHandler.CreativeInfo) jsonModel, jsonObject);
    }

    /**
     * A null object leaves creativeId unchanged; otherwise the fallback Long is built before
     * optLong runs, so it is parsed on every call, even when the key is present.
     */
    private static void parseFromJson(CreativeIdHandler.CreativeInfo creativeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The fallback value is itself an encoded string parsed as a long
        creativeInfo.creativeId = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    private static JSONObject toJson(CreativeIdHandler.CreativeInfo creativeInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // There is no zero check here, so a creativeId of 0 is still written.
        com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), creativeInfo.creativeId);
        return jsonObject;
    }
}
