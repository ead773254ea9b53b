/*
 * Moves a video cache result between its model and a JSONObject in both directions. parseJson
 * reads an int code, three strings and three longs through opt getters, and toJson writes only the
 * fields that are non-zero or non-empty. The omitted fields are exactly the ones that parse back
 * as 0 or "", so serializing and then parsing returns the same values, except that a null string
 * becomes "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.cache.monitor.VideoCacheResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoCacheResultConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel baseBean, JSONObject json) {
        fillFromJson((VideoCacheResult) baseBean, json);
    }

    @Override
    public final JSONObject toJson(JsonModel baseBean, JSONObject json) {
        return buildJson((VideoCacheResult) baseBean, json);
    }

    /**
     * Returns without changes on a null json; otherwise every field is replaced, so values already
     * in info are lost even when their keys are absent.
     */
    private static void fillFromJson(VideoCacheResult info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.code = json.optInt(StringDecoder.decode("", ""));
        info.msg = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.msg)) {
            info.msg = "";
        }
        info.videoUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
        }
        // optLong reads values beyond int range intact, e.g. 5000000000 is kept whole, where
        // optInt could not hold it.
        info.llsid = json.optLong(StringDecoder.decode("", ""));
        info.creativeId = json.optLong(StringDecoder.decode("", ""));
        info.costTime = json.optLong(StringDecoder.decode("", ""));
        info.extraInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.extraInfo)) {
            info.extraInfo = "";
        }
    }

    private static JSONObject buildJson(VideoCacheResult info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.code);
        }
        if (info.msg != null && !info.msg.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.msg);
        }
        if (info.videoUrl != null && !info.videoUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.videoUrl);
        }
        // A zero id or cost time is left out and parses back as 0.
        if (info.llsid != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.llsid);
        }
        if (info.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.creativeId);
        }
        if (info.costTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.costTime);
        }
        if (info.extraInfo != null && !info.extraInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.extraInfo);
        }
        return json;
    }
}
