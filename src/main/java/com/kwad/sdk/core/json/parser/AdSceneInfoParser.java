/*
 * Maps an AdSceneInfo's integer scene type and long scene id to and from JSON. It reads them with
 * optInt and optLong, and writes each only when it is non-zero, so a zero value and a missing key
 * are treated alike.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.scene.AdSceneInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdSceneInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdSceneInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdSceneInfo) jsonModel, json);
    }

    private static void fillFromJson(AdSceneInfo sceneInfo, JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        sceneInfo.sceneType = jsonObject.optInt(StringDecoder.decode("", ""));
        // optLong keeps the full 64-bit id, whereas reading it as an int would cut large ids
        // short.
        sceneInfo.sceneId = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdSceneInfo sceneInfo, JSONObject jsonObject) {
        // With a null target a new JSONObject is made and returned; otherwise the caller's object
        // is filled in place and returned.
        if (jsonObject == null)
            jsonObject = new JSONObject();
        if (sceneInfo.sceneType != 0)
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sceneInfo.sceneType);
        if (sceneInfo.sceneId != 0)
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), sceneInfo.sceneId);
        return jsonObject;
    }
}
