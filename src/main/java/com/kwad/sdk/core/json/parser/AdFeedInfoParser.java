/*
 * Copies two integer settings of an AdInfo.AdFeedInfo between the model and a JSONObject in both
 * directions. parseJson reads them with optInt, and toJson writes them back but leaves out any
 * that are zero, so an absent key and a zero value mean the same on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdFeedInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if some other JsonModel subtype is passed in.
        fillFromJson((AdInfo.AdFeedInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.AdFeedInfo) jsonModel, json);
    }

    private static void fillFromJson(AdInfo.AdFeedInfo info, JSONObject jsonObject) {
        // A null object returns early and leaves both fields as they already were.
        if (jsonObject == null)
            return;
        info.videoSoundType = jsonObject.optInt(StringDecoder.decode("", ""));
        info.videoAutoPlayType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdInfo.AdFeedInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();
        if (info.videoSoundType != 0)
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.videoSoundType);
        if (info.videoAutoPlayType != 0)
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), info.videoAutoPlayType);
        return jsonObject;
    }
}
