/*
 * Serializes an AdInfo.UnDownloadConf by storing its nested AdInfo.UnDownloadRegionConf as a child
 * JSON object under a key from StringDecoder.decode. parseJson and toJson cast and delegate to the
 * static helpers. The nested model reads its own fields through its parseJson method.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadConfParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((AdInfo.UnDownloadConf) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((AdInfo.UnDownloadConf) thisObj, json);
    }

    private static void readFields(AdInfo.UnDownloadConf downloadConf, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A fresh region conf is created on every read, even when the child is missing;
        // optJSONObject returns null for a missing or non-object value, and that null goes
        // straight to the nested parseJson.
        downloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        downloadConf.unDownloadRegionConf.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdInfo.UnDownloadConf downloadConf, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The nested model is passed to putModel with no null check here.
        com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), downloadConf.unDownloadRegionConf);
        return jsonObject;
    }
}
