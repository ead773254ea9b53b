/*
 * Converts the RewardWebViewInfo record, five strings, two ints and a long duration, to and from a
 * JSONObject. parseJson and toJson only cast the model and call readFields or writeFields. Reading
 * turns missing keys into "" or 0, and writing omits any field holding "" , null or 0, so a round
 * trip keeps every value except that a null string comes back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardWebViewInfoJsonParser
        implements JsonParser2 {

    /**
     * A null object returns without touching the model.
     */
    private static void readFields(RewardWebViewInfo rewardWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rewardWebViewInfo.event = jSONObject.optString(StringDecoder.decode("", ""), "");
        // Each string field swaps JSONObject.NULL's text form for "", so a JSON null and a missing
        // key give the same result.
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.event)) {
            rewardWebViewInfo.event = "";
        }
        rewardWebViewInfo.status = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        rewardWebViewInfo.url = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.url)) {
            rewardWebViewInfo.url = "";
        }
        rewardWebViewInfo.source = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.source)) {
            rewardWebViewInfo.source = "";
        }
        rewardWebViewInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.sceneId)) {
            rewardWebViewInfo.sceneId = "";
        }
        rewardWebViewInfo.pageType = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rewardWebViewInfo.pageType)) {
            rewardWebViewInfo.pageType = "";
        }
        // optLong without a fallback returns 0 when the key is missing or not numeric, the same 0
        // that writeFields skips.
        rewardWebViewInfo.durationMs = jSONObject.optLong(StringDecoder.decode("", ""));
        rewardWebViewInfo.timeType = jSONObject.optInt(StringDecoder.decode("", ""), 0);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((RewardWebViewInfo) model, jSONObject);
    }

    /**
     * Fills the given object, or a new one when ret is null, and returns it.
     */
    private static JSONObject writeFields(RewardWebViewInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.event != null && !obj.event.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.event);
        }
        if (obj.status != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.status);
        }
        if (obj.url != null && !obj.url.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.url);
        }
        if (obj.source != null && !obj.source.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.source);
        }
        if (obj.sceneId != null && !obj.sceneId.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.sceneId);
        }
        if (obj.pageType != null && !obj.pageType.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.pageType);
        }
        // A zero duration is not emitted; it still reads back as 0 because of optLong's default.
        if (obj.durationMs != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.durationMs);
        }
        if (obj.timeType != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.timeType);
        }
        return ret;
    }

    /**
     * The cast throws ClassCastException if model is not a RewardWebViewInfo.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((RewardWebViewInfo) model, jSONObject);
    }
}
