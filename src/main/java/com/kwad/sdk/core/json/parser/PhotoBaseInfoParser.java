/*
 * Maps a photo's base info between a JSONObject and a PhotoInfo.BaseInfo model, with each field
 * under its own decoded key. parseJson and toJson are the JsonParser2 entry points. Each casts the
 * generic model and hands off to a private static routine, so passing any other model type fails
 * with ClassCastException. Reading fills missing keys with org.json defaults, and writing skips
 * fields that hold those defaults, so parsing the written object gives back the same values,
 * except that a null string comes back empty. The two watermark fields are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PhotoBaseInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((PhotoInfo.BaseInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((PhotoInfo.BaseInfo) model, json);
    }

    /**
     * Fills baseInfo in place. A null json returns at once and leaves every field as it was. A
     * missing or unparsable numeric key becomes 0, a missing boolean becomes false and a missing
     * string becomes "".
     */
    private static void fromJson2(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        baseInfo.photoId = json.optLong(StringDecoder.decode("", ""));
        baseInfo.sdkExtraData = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", which is what
        // JSONObject.NULL.toString() gives. This check turns that text, and also a literal "null"
        // string, into "". Example: a null under the key gives "null" here, which is then stored
        // as "". The same check follows each string field below.
        if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData)) {
            baseInfo.sdkExtraData = "";
        }
        baseInfo.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.title)) {
            baseInfo.title = "";
        }
        baseInfo.photoDescribeSize = json.optInt(StringDecoder.decode("", ""));
        baseInfo.photoTitleSize = json.optInt(StringDecoder.decode("", ""));
        baseInfo.shareUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.shareUrl)) {
            baseInfo.shareUrl = "";
        }
        // Unlike the other numbers, the fallback for a missing key here comes from a decoded
        // string parsed with new Integer on every call. The next line does the same with new Long.
        // A decoded text that is not a valid number would throw NumberFormatException.
        baseInfo.waterMarkPosition = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        baseInfo.waterMarkShowDuration = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        baseInfo.recoExt = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.recoExt)) {
            baseInfo.recoExt = "";
        }
        baseInfo.likeCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.commentCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.viewCount = json.optLong(StringDecoder.decode("", ""));
        baseInfo.createTime = json.optLong(StringDecoder.decode("", ""));
        baseInfo.videoDesc = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(baseInfo.videoDesc)) {
            baseInfo.videoDesc = "";
        }
        baseInfo.playTimes = json.optLong(StringDecoder.decode("", ""));
        baseInfo.videoUrlCacheTime = json.optLong(StringDecoder.decode("", ""));
        baseInfo.contentSourceType = json.optInt(StringDecoder.decode("", ""));
        baseInfo.toolbarDisable = json.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns
     * whichever was used. Zero numbers, false, and null or empty strings add no key.
     */
    private static JSONObject toJson(PhotoInfo.BaseInfo baseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (baseInfo.photoId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.photoId);
        }
        String sdkExtraData = baseInfo.sdkExtraData;
        if (sdkExtraData != null && !sdkExtraData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.sdkExtraData);
        }
        String title = baseInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.title);
        }
        if (baseInfo.photoDescribeSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.photoDescribeSize);
        }
        if (baseInfo.photoTitleSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.photoTitleSize);
        }
        String shareUrl = baseInfo.shareUrl;
        if (shareUrl != null && !shareUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.shareUrl);
        }
        // This field and the next are written without a zero check. A missing key reads back as
        // the decoded fallback, which need not be zero, so skipping a zero here could change the
        // value on a round trip.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.waterMarkPosition);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.waterMarkShowDuration);
        String recoExt = baseInfo.recoExt;
        if (recoExt != null && !recoExt.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.recoExt);
        }
        if (baseInfo.likeCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.likeCount);
        }
        if (baseInfo.commentCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.commentCount);
        }
        if (baseInfo.viewCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.viewCount);
        }
        if (baseInfo.createTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.createTime);
        }
        String videoDesc = baseInfo.videoDesc;
        if (videoDesc != null && !videoDesc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.videoDesc);
        }
        if (baseInfo.playTimes != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.playTimes);
        }
        if (baseInfo.videoUrlCacheTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.videoUrlCacheTime);
        }
        if (baseInfo.contentSourceType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.contentSourceType);
        }
        // Only true is written. False is the parse default, so leaving it out loses nothing.
        if (baseInfo.toolbarDisable) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), baseInfo.toolbarDisable);
        }
        return json;
    }
}
