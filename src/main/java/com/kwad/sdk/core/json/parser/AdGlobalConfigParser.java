/*
 * Maps an AdGlobalConfigInfo to and from JSON. One integer field is read with optInt and written
 * only when it is non-zero. Two nested models are rebuilt by handing their JSON sub-objects to
 * their own parseJson, and are written back through JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdGlobalConfigParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdGlobalConfigInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdGlobalConfigInfo) jsonModel, json);
    }

    private static void fillFromJson(AdGlobalConfigInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        info.neoPageType = jsonObject.optInt(StringDecoder.decode("", ""));
        // A new nested instance is assigned on every parse, even when the key is absent. In that
        // case optJSONObject yields null, and that null is what reaches the nested parseJson.
        info.neoScanAggregationSceneInfo = new AdGlobalConfigInfo.NeoScanAggregationSceneInfo();
        info.neoScanAggregationSceneInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        info.adVideoPreCacheConfig.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));

    }

    private static JSONObject writeToJson(AdGlobalConfigInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();
        // Zero is skipped, and this round-trips because optInt also returns 0 for a missing key.
        if (info.neoPageType != 0)
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),info.neoPageType);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.neoScanAggregationSceneInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adVideoPreCacheConfig);
        return jsonObject;
    }
}
