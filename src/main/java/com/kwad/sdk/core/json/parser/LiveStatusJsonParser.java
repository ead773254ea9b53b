/*
 * Serializes a LiveStatus snapshot: status, total watching duration, watching and like user
 * counts, live duration, and display strings for the two counts. parseJson2 reads each field with
 * opt* defaults, and toJson2 writes only non-zero numbers and non-empty strings. The two sides
 * match, because any key that was left out reads back as 0 or "". The output is the object passed
 * in, or a new one when null is passed.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.live.LiveStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class LiveStatusJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((LiveStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((LiveStatus) model, json);
    }

    /**
     * A null json leaves every field of liveStatus as it was rather than resetting it to defaults.
     */
    private static void parseJson2(LiveStatus liveStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        liveStatus.status = json.optInt(StringDecoder.decode("", ""));
        liveStatus.totalWatchingDuration = json.optLong(StringDecoder.decode("", ""));
        liveStatus.watchingUserCount = json.optInt(StringDecoder.decode("", ""));
        liveStatus.displayWatchingUserCount = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", and resetting it to "" keeps the
        // display string empty. For example, a null entry gives "".
        if (JSONObject.NULL.toString().equals(liveStatus.displayWatchingUserCount)) {
            liveStatus.displayWatchingUserCount = "";
        }
        liveStatus.liveDuration = json.optLong(StringDecoder.decode("", ""));
        liveStatus.likeUserCount = json.optInt(StringDecoder.decode("", ""));
        liveStatus.displayLikeUserCount = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveStatus.displayLikeUserCount)) {
            liveStatus.displayLikeUserCount = "";
        }
    }

    private static JSONObject toJson2(LiveStatus liveStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each number is written only when non-zero. After parsing, a status of 0 and a missing
        // status key look the same, since both give 0.
        if (liveStatus.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.status);
        }
        if (liveStatus.totalWatchingDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.totalWatchingDuration);
        }
        if (liveStatus.watchingUserCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.watchingUserCount);
        }
        String displayWatchingUserCount = liveStatus.displayWatchingUserCount;
        // Null and empty display strings are both skipped, so a null field comes back from a round
        // trip as "" rather than null.
        if (displayWatchingUserCount != null && !displayWatchingUserCount.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.displayWatchingUserCount);
        }
        if (liveStatus.liveDuration != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.liveDuration);
        }
        if (liveStatus.likeUserCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.likeUserCount);
        }
        String displayLikeUserCount = liveStatus.displayLikeUserCount;
        if (displayLikeUserCount != null && !displayLikeUserCount.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), liveStatus.displayLikeUserCount);
        }
        return json;
    }
}
