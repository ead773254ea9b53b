/*
 * Converts the two int fields maxRange and minRange of FeedSlideConf between the model and a
 * JSONObject, with parseJson and toJson casting and delegating to fillFields and buildJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedSlideConfBinder implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fillFields((FeedSlideConf) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((FeedSlideConf) model, jSONObject);
    }

    private static void fillFields(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedSlideConf.maxRange = jSONObject.optInt(StringDecoder.decode("", ""));
        // No ordering between the two values is checked; each is taken as read, defaulting to 0
        // when absent or non-numeric.
        feedSlideConf.minRange = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(FeedSlideConf feedSlideConf, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A zero range is omitted, since optInt restores 0 for a missing key on the next parse.
        if (feedSlideConf.maxRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedSlideConf.maxRange);
        }
        if (feedSlideConf.minRange != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedSlideConf.minRange);
        }
        return jSONObject;
    }
}
