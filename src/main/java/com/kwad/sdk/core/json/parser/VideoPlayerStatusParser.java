/*
 * Copies a VideoPlayerStatus's player type and behavior between the model and a JSONObject.
 * parseJson fills the fields from JSON and toJson writes them back; each first casts the
 * JsonModel, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPlayerStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((VideoPlayerStatus) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((VideoPlayerStatus) jsonmodel, json);
    }

    private static void parseFromJson(VideoPlayerStatus obj, JSONObject json) {
        if (json == null) {
            return;
        }

        obj.mVideoPlayerType = json.optInt(StringDecoder.decode("", ""));
        // Unlike the type, a missing behavior key falls back to an integer parsed from a decoded
        // string with new Integer, which throws NumberFormatException if that text is not numeric.
        obj.mVideoPlayerBehavior = json.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeToJson(VideoPlayerStatus obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // A type of 0 is left out and optInt reads it back as 0, while behavior is always written,
        // so its fallback only matters for JSON from elsewhere.
        if (obj.mVideoPlayerType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.mVideoPlayerType);
        }
        JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.mVideoPlayerBehavior);
        return json;
    }
}
