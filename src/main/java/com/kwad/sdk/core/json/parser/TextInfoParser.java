/*
 * Maps a CacheInfo to and from a JSONObject with four string entries (a cache key, a URL, a file
 * path and a version) under keys built by StringDecoder.decode; the public JsonParser2 methods
 * cast the model and call private static helpers. Parsing turns missing or JSON-null entries into
 * "", and serializing leaves out any field that is null or "", so both directions treat "" as not
 * set.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.cache.model.CacheInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TextInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((CacheInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((CacheInfo) jsonModel, jsonObject);
    }

    /**
     * Each call overwrites all four fields; a null object leaves them untouched.
     */
    private static void parseFromJson(CacheInfo cacheInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        cacheInfo.cacheKey = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cacheInfo.cacheKey)) {
            cacheInfo.cacheKey = "";
        }
        cacheInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cacheInfo.url)) {
            cacheInfo.url = "";
        }
        cacheInfo.filePath = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cacheInfo.filePath)) {
            cacheInfo.filePath = "";
        }
        cacheInfo.version = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(cacheInfo.version)) {
            cacheInfo.version = "";
        }
    }

    /**
     * For example, a CacheInfo with only url and filePath set yields an object with just those two
     * keys; a fully empty one yields an empty object when none is passed in.
     */
    private static JSONObject toJson(CacheInfo cacheInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (!(cacheInfo.cacheKey == null || cacheInfo.cacheKey.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cacheInfo.cacheKey);
        }
        if (!(cacheInfo.url == null || cacheInfo.url.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cacheInfo.url);
        }
        if (!(cacheInfo.filePath == null || cacheInfo.filePath.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cacheInfo.filePath);
        }
        if (!(cacheInfo.version == null || cacheInfo.version.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cacheInfo.version);
        }
        // The returned object is the one passed in when it is non-null.
        return jsonObject;
    }
}
