/*
 * Maps AdInfo.AdConversionInfo to and from JSON under decoded keys; the JsonParser2 calls are cast
 * and routed to the typed private methods. Parsing fills strings, with the JSON null text mapped
 * to empty, then ints, longs and booleans using the optX defaults, and finally makes two new
 * nested models that each parse their own sub-object, even when that sub-object is missing.
 * Writing emits only non-zero, true or non-empty scalars and always hands the two nested models to
 * JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdConversionInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // Any other model type throws ClassCastException on this cast.
        parseJson((AdInfo.AdConversionInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((AdInfo.AdConversionInfo) model, json);
    }

    private static void parseJson(AdInfo.AdConversionInfo info, JSONObject json) {
        if (json == null) {
            // With no JSON every field, the two nested models included, stays as it was.
            return;
        }
        info.h5Url = json.optString(StringDecoder.decode("", ""));
        // optString returns "null" for an explicit JSON null, so it is reset to empty; every
        // string field below repeats this check.
        if (JSONObject.NULL.toString().equals(info.h5Url)) {
            info.h5Url = "";
        }
        // optInt gives 0 for a missing key and truncates a double, e.g. 2.7 becomes 2.
        info.h5Type = json.optInt(StringDecoder.decode("", ""));
        info.deeplinkUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.deeplinkUrl)) {
            info.deeplinkUrl = "";
        }
        info.appDownloadUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.appDownloadUrl)) {
            info.appDownloadUrl = "";
        }
        info.marketUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.marketUrl)) {
            info.marketUrl = "";
        }
        info.playableUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.playableUrl)) {
            info.playableUrl = "";
        }
        info.callbackUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.callbackUrl)) {
            info.callbackUrl = "";
        }
        info.callbackUrlInfo = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.callbackUrlInfo)) {
            info.callbackUrlInfo = "";
        }
        // Both time limits are read as longs; a missing key gives 0, which toJson then leaves out.
        info.h5DeeplinkLimitedTimeMs = json.optLong(StringDecoder.decode("", ""));
        info.playableDeeplinkLimitedTimeMs = json.optLong(StringDecoder.decode("", ""));
        info.supportThirdDownload = json.optInt(StringDecoder.decode("", ""));
        info.webUriSourceType = json.optInt(StringDecoder.decode("", ""));
        // optBoolean accepts a boolean or the strings true and false in any case; anything else,
        // or a missing key, reads as false.
        info.isSupportKeepPlaying = json.optBoolean(StringDecoder.decode("", ""));
        info.keepPlayingBackOffTime = json.optLong(StringDecoder.decode("", ""));
        // The two nested models are made right after this line, replacing any earlier instances,
        // so once parsing has run both fields refer to new objects.
        info.needDeeplinkReplaceAdapta = json.optBoolean(StringDecoder.decode("", ""));
        (info.playableStyleInfo = new AdInfo.PlayableStyleInfo())
                .parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        (info.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo())
                .parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson(AdInfo.AdConversionInfo info, JSONObject json) {
        // A null target starts a new object; otherwise the caller's object is filled in place.
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are skipped, which matches how parsing turns a missing key into
        // an empty string.
        if (info.h5Url != null && !info.h5Url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.h5Url);
        }
        if (info.h5Type != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.h5Type);
        }
        if (info.deeplinkUrl != null && !info.deeplinkUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.deeplinkUrl);
        }
        if (info.appDownloadUrl != null && !info.appDownloadUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.appDownloadUrl);
        }
        if (info.marketUrl != null && !info.marketUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.marketUrl);
        }
        if (info.playableUrl != null && !info.playableUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playableUrl);
        }
        if (info.callbackUrl != null && !info.callbackUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.callbackUrl);
        }
        if (info.callbackUrlInfo != null && !info.callbackUrlInfo.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.callbackUrlInfo);
        }
        // Zero time limits are omitted; parsing restores them as 0, e.g. 3000 is written and read
        // back as 3000, while 0 writes no key at all.
        if (info.h5DeeplinkLimitedTimeMs != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.h5DeeplinkLimitedTimeMs);
        }
        if (info.playableDeeplinkLimitedTimeMs != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.playableDeeplinkLimitedTimeMs);
        }
        // Int fields follow the same rule: 0 is left out and read back as 0.
        if (info.supportThirdDownload != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.supportThirdDownload);
        }
        if (info.webUriSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.webUriSourceType);
        }
        // Booleans are written only when true, since parsing reads a missing key as false.
        if (info.isSupportKeepPlaying) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.isSupportKeepPlaying);
        }
        if (info.keepPlayingBackOffTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.keepPlayingBackOffTime);
        }
        if (info.needDeeplinkReplaceAdapta) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.needDeeplinkReplaceAdapta);
        }
        // Unlike the scalar fields, the nested models get no check here before they go to
        // putModel.
        JsonUtils.putModel(json, StringDecoder.decode("", ""), info.playableStyleInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), info.smallAppJumpInfo);
        // When a target was passed in, this is that same object with the new keys added.
        return json;
    }
}
