/*
 * Maps VideoLoadInfo to and from JSON, with each field under its own key from
 * StringDecoder.decode. parseJson and toJson cast the model and call the private reader or writer.
 * Reading uses the opt getters, so a missing key gives 0 or an empty string. Writing skips zero
 * numbers and null or empty strings, so only set values survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.video.load.model.VideoLoadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoLoadInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        // The cast throws ClassCastException if this parser is handed a model of any other class.
        parseFromJson((VideoLoadInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((VideoLoadInfo) jsonmodel, json);
    }

    private static void parseFromJson(VideoLoadInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }

        obj.startTime = json.optLong(StringDecoder.decode("", ""));
        obj.endTime = json.optLong(StringDecoder.decode("", ""));
        obj.videoDuration = json.optLong(StringDecoder.decode("", ""));
        obj.loadStatus = json.optInt(StringDecoder.decode("", ""));
        obj.videoUrl = json.optString(StringDecoder.decode("", ""));
        // optString returns the text null for a JSON null value, so it is cleared to an empty
        // string here. A genuine value spelled null is cleared the same way.
        if (JSONObject.NULL.toString().equals(obj.videoUrl)) {
            obj.videoUrl = "";
        }
        obj.llsid = json.optLong(StringDecoder.decode("", ""));
        obj.creativeId = json.optLong(StringDecoder.decode("", ""));
        obj.sourceId = json.optLong(StringDecoder.decode("", ""));
        obj.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(obj.extra)) {
            obj.extra = "";
        }
    }

    /**
     * Fills the passed object, or a new one when it is null, and returns it. Keys already present
     * in a passed object stay unless a field here overwrites them.
     */
    private static JSONObject writeToJson(VideoLoadInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if (obj.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.startTime);
        }
        if (obj.endTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.endTime);
        }
        if (obj.videoDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.videoDuration);
        }
        if (obj.loadStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.loadStatus);
        }
        if (obj.videoUrl != null && !obj.videoUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.videoUrl);
        }
        if (obj.llsid != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.llsid);
        }
        if (obj.creativeId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.creativeId);
        }
        if (obj.sourceId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.sourceId);
        }
        if (obj.extra != null && !obj.extra.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.extra);
        }
        return json;
    }
}
