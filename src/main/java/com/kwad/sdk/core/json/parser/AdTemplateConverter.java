/*
 * Maps an AdTemplate model to and from an org.json JSONObject: parseJson casts the model and hands
 * it to parseTemplate, while toJson hands it to buildTemplateJson. Reading fills each scalar field
 * with opt* lookups, so a missing or mistyped key leaves the type's default or a given fallback.
 * Each nested model (the AdInfo list, scene, player status, page info, status info and pre-cache
 * config) is freshly created and parses its own sub-object. Writing mostly omits fields at their
 * default, so a later read restores the same value, but a few scalar fields and every nested model
 * are always passed on. The converter holds no state of its own.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTemplateConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonJo) {
        // The cast throws ClassCastException when the model passed in is not an AdTemplate, and
        // toJson casts the same way.
        AdTemplate jsonBean = (AdTemplate) jsonModel;
        parseTemplate(jsonBean, jsonJo);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonJo) {
        AdTemplate jsonBean = (AdTemplate) jsonModel;
        return buildTemplateJson(jsonBean, jsonJo);
    }

    /**
     * A null object returns at once and leaves every field of the bean as it was; otherwise every
     * field below is overwritten, with absent keys giving 0, false or an empty string.
     */
    private static void parseTemplate(AdTemplate jsonBean, JSONObject json) {
        if (json == null) {
            return;
        }

        // optString yields an empty string when the key is missing, so after the check below the
        // field is never null.
        jsonBean.mOriginJString = json.optString(StringDecoder.decode("", ""));
        // a JSON null read as text counts as empty
        if (JSONObject.NULL.toString().equals(jsonBean.mOriginJString)) {
            jsonBean.mOriginJString = "";
        }
        jsonBean.posId = json.optLong(StringDecoder.decode("", ""));
        jsonBean.adStyle = json.optInt(StringDecoder.decode("", ""));
        jsonBean.type = json.optInt(StringDecoder.decode("", ""));
        jsonBean.contentType = json.optInt(StringDecoder.decode("", ""));
        // The list is replaced rather than appended to, so items from an earlier parse are
        // dropped, and a missing or non-array key leaves it empty.
        jsonBean.adInfoList = new ArrayList<AdInfo>();
        JSONArray adInfoListJSONArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (adInfoListJSONArray != null) {
            for (int i = 0; i < adInfoListJSONArray.length(); i++) {
                AdInfo adInfoItem = new AdInfo();
                // optJSONObject returns null for an element that is not an object, yet a new
                // AdInfo is still added, so the list keeps one entry per array element in array
                // order.
                adInfoItem.parseJson(adInfoListJSONArray.optJSONObject(i));
                jsonBean.adInfoList.add(adInfoItem);
            }
        }
        jsonBean.impAdExtra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.impAdExtra)) {
            jsonBean.impAdExtra = "";
        }

        jsonBean.llsid = json.optLong(StringDecoder.decode("", ""));

        jsonBean.mIsFromContent = json.optBoolean(StringDecoder.decode("", ""));

        jsonBean.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.extra)) {
            jsonBean.extra = "";
        }

        jsonBean.mUniqueId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsonBean.mUniqueId)) {
            jsonBean.mUniqueId = "";
        }
        jsonBean.mBidEcpm = json.optLong(StringDecoder.decode("", ""));

        // The scene is created even when its key is absent and then parses whatever optJSONObject
        // returns, which is null in that case; player status, page info, status info and pre-cache
        // config below follow the same pattern.
        jsonBean.mAdScene = new SceneImpl();
        jsonBean.mAdScene.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        jsonBean.realShowType = json.optInt(StringDecoder.decode("", ""));
        jsonBean.mInitVoiceStatus = json.optInt(StringDecoder.decode("", ""));

        jsonBean.mMediaPlayerType = json.optInt(StringDecoder.decode("", ""));

        jsonBean.mVideoPlayerStatus = new VideoPlayerStatus();
        jsonBean.mVideoPlayerStatus.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        // The second argument is the fallback used when the key is missing or not numeric; it is
        // parsed from text on each call and unboxed, so text that is not a long would throw
        // NumberFormatException here.
        jsonBean.mOutClickTimeParam = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
        jsonBean.mVisibleTimeParam = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));

        jsonBean.mIsLeftSlipStatus = json.optInt(StringDecoder.decode("", ""));

        jsonBean.mPhotoResponseType = json.optInt(StringDecoder.decode("", ""));

        jsonBean.mPageInfo = new PageInfo();
        jsonBean.mPageInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        // new Boolean(String) is true only for the text "true" in any letter case, and that value
        // is the fallback when the key is missing or not a boolean; fromCache below reads the same
        // way.
        jsonBean.mIsForceJumpLandingPage = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
        jsonBean.mIsAudioEnable = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.mRewardVerifyCalled = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.isWebViewDownload = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.watched = json.optBoolean(StringDecoder.decode("", ""));

        jsonBean.converted = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.fromCache = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
        jsonBean.loadDataTime = json.optLong(StringDecoder.decode("", ""));
        jsonBean.showStartTime = json.optLong(StringDecoder.decode("", ""));

        jsonBean.notNetworkRequest = json.optBoolean(StringDecoder.decode("", ""));

        jsonBean.downloadDuration = json.optLong(StringDecoder.decode("", ""));

        jsonBean.adLoadTotalTime = json.optLong(StringDecoder.decode("", ""));

        jsonBean.adShowStartTimeStamp = json.optLong(StringDecoder.decode("", ""));

        jsonBean.mAdStatusInfo = new AdStatusInfo();
        jsonBean.mAdStatusInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        jsonBean.adVideoPreCacheConfig = new AdVideoPreCacheConfig();
        jsonBean.adVideoPreCacheConfig.parseJson(json.optJSONObject(StringDecoder.decode("", "")));

        jsonBean.isNativeRewardPreview = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.mInstallApkFromSDK = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.mInstallApkFormUser = json.optBoolean(StringDecoder.decode("", ""));
        jsonBean.mClickOpenAppStore = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it. Scalars are
     * skipped at 0, false, null or empty, so a bean with posId 42 gets that key while posId 0 gets
     * none, and either way reading it back yields the same number.
     */
    private static JSONObject buildTemplateJson(AdTemplate jsonBean, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (jsonBean.mOriginJString != null && !jsonBean.mOriginJString.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mOriginJString);
        }
        if (jsonBean.posId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.posId);
        }
        if (jsonBean.adStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.adStyle);
        }
        if (jsonBean.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.type);
        }
        if (jsonBean.contentType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.contentType);
        }
        // The AdInfo list goes to putValue with no null or emptiness check, so whether an empty or
        // null list produces a key is left to JsonUtils.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.adInfoList);
        if (jsonBean.impAdExtra != null && !jsonBean.impAdExtra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.impAdExtra);
        }
        if (jsonBean.llsid != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.llsid);
        }
        if (jsonBean.mIsFromContent) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mIsFromContent);
        }
        if (jsonBean.extra != null && !jsonBean.extra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.extra);
        }
        if (jsonBean.mUniqueId != null && !jsonBean.mUniqueId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mUniqueId);
        }
        if (jsonBean.mBidEcpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mBidEcpm);
        }
        // Nested models go through putModel without a null check here, so how an absent model is
        // written is decided by JsonUtils.
        com.kwad.sdk.utils.JsonUtils.putModel(json, StringDecoder.decode("", ""), jsonBean.mAdScene);
        if (jsonBean.realShowType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.realShowType);
        }
        if (jsonBean.mInitVoiceStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mInitVoiceStatus);
        }
        if (jsonBean.mMediaPlayerType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mMediaPlayerType);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(json, StringDecoder.decode("", ""), jsonBean.mVideoPlayerStatus);
        // These two times are written even at 0, because parsing reads them with a fallback parsed
        // from text rather than 0; leaving out a 0 could let it come back as that fallback
        // instead.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mOutClickTimeParam);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mVisibleTimeParam);
        if (jsonBean.mIsLeftSlipStatus != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mIsLeftSlipStatus);
        }
        if (jsonBean.mPhotoResponseType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mPhotoResponseType);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(json, StringDecoder.decode("", ""), jsonBean.mPageInfo);
        // Written even when false, for the same reason as the two times above: its read falls back
        // to a parsed value, not plain false. fromCache below follows this rule too.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mIsForceJumpLandingPage);
        if (jsonBean.mIsAudioEnable) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mIsAudioEnable);
        }
        if (jsonBean.mRewardVerifyCalled) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mRewardVerifyCalled);
        }
        if (jsonBean.isWebViewDownload) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.isWebViewDownload);
        }
        if (jsonBean.watched) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.watched);
        }
        if (jsonBean.converted) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.converted);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.fromCache);
        if (jsonBean.loadDataTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.loadDataTime);
        }
        if (jsonBean.showStartTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.showStartTime);
        }
        if (jsonBean.notNetworkRequest) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.notNetworkRequest);
        }
        if (jsonBean.downloadDuration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.downloadDuration);
        }
        if (jsonBean.adLoadTotalTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.adLoadTotalTime);
        }
        if (jsonBean.adShowStartTimeStamp != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.adShowStartTimeStamp);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(json, StringDecoder.decode("", ""), jsonBean.mAdStatusInfo);
        com.kwad.sdk.utils.JsonUtils.putModel(json, StringDecoder.decode("", ""), jsonBean.adVideoPreCacheConfig);
        if (jsonBean.isNativeRewardPreview) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.isNativeRewardPreview);
        }
        if (jsonBean.mInstallApkFromSDK) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mInstallApkFromSDK);
        }
        if (jsonBean.mInstallApkFormUser) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mInstallApkFormUser);
        }
        if (jsonBean.mClickOpenAppStore) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.mClickOpenAppStore);
        }
        // The returned object is the caller's own when one was passed, so keys already in it stay
        // unless overwritten above.
        return json;
    }
}
