/*
 * Reads and writes a SplashPreloadManager.PreLoadItem: two long fields, cacheTime and expiredTime,
 * plus a preloadId string. Parsing turns a JSON null id into an empty string. Writing skips zero
 * times and null or empty ids, so each of those states maps to an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashPreloadItemParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        SplashPreloadItemParser.fillFromJson((SplashPreloadManager.PreLoadItem) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return SplashPreloadItemParser.writeToJson((SplashPreloadManager.PreLoadItem) model, jSONObject);
    }

    private static void fillFromJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        preLoadItem.cacheTime = jSONObject.optLong(StringDecoder.decode("", ""));
        preLoadItem.expiredTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // Android's optString returns "" for a missing key but the text "null" for an explicit
        // JSON null. The check below turns that text into "", and it also catches an id that is
        // literally the word null.
        preLoadItem.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
    }

    private static JSONObject writeToJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero times are left out, and optLong reads an absent key back as 0.
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), preLoadItem.expiredTime);
        }
        // A null id and an empty id are both omitted, which matches what parsing produces for a
        // missing key.
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), preLoadItem.preloadId);
        }
        return jSONObject;
    }
}
