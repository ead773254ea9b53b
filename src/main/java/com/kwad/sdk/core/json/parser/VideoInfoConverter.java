/*
 * Converts a photo's video info between its model and a JSONObject. parseJson fills URL strings,
 * duration, size, dimensions and four ratio doubles, and toJson writes them back. Most fields are
 * written only when they differ from the opt getter default. The width and height ratios are put
 * unconditionally, because parsing gives them a fallback of their own instead of zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel baseBean, JSONObject json) {
        fillFromJson((PhotoInfo.VideoInfo) baseBean, json);
    }

    @Override
    public final JSONObject toJson(JsonModel baseBean, JSONObject json) {
        return buildJson((PhotoInfo.VideoInfo) baseBean, json);
    }

    /**
     * A null json leaves info as it is; otherwise every field is replaced.
     */
    private static void fillFromJson(PhotoInfo.VideoInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.videoUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.videoUrl)) {
            info.videoUrl = "";
        }
        info.manifest = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.manifest)) {
            info.manifest = "";
        }
        info.firstFrame = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.firstFrame)) {
            info.firstFrame = "";
        }
        info.duration = json.optLong(StringDecoder.decode("", ""));
        info.size = json.optInt(StringDecoder.decode("", ""));
        info.width = json.optInt(StringDecoder.decode("", ""));
        info.height = json.optInt(StringDecoder.decode("", ""));
        // optDouble without a fallback gives NaN, not 0.0, for a missing or non-numeric key.
        info.leftRatio = json.optDouble(StringDecoder.decode("", ""));
        info.topRatio = json.optDouble(StringDecoder.decode("", ""));
        // The fallback comes from parsing a decoded string with new Double, which throws
        // NumberFormatException if that text is not a number, whether or not the key exists.
        info.widthRatio = json.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
        info.heightRatio = json.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
    }

    private static JSONObject buildJson(PhotoInfo.VideoInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.videoUrl != null && !info.videoUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.videoUrl);
        }
        if (info.manifest != null && !info.manifest.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.manifest);
        }
        if (info.firstFrame != null && !info.firstFrame.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.firstFrame);
        }
        // A duration of 0 is omitted and reads back as 0.
        if (info.duration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.duration);
        }
        if (info.size != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.size);
        }
        if (info.width != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.width);
        }
        if (info.height != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.height);
        }
        // Only an exact 0.0 is skipped; any other value, including a negative one, is written.
        if (info.leftRatio != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.leftRatio);
        }
        if (info.topRatio != 0.0d) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.topRatio);
        }
        // Put unconditionally so that a ratio of 0.0 is kept; if it were omitted, parsing would
        // replace it with the fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.widthRatio);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.heightRatio);
        return json;
    }
}
