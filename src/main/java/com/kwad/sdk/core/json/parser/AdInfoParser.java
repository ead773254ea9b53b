/*
 * Converts a full AdInfo to and from JSON. fillFromJson rebuilds each nested model as a new
 * instance parsed from its own sub-object, reads the track list entry by entry, and reads the
 * download state and string fields. writeToJson sends nested models through JsonUtils.putJsonModel
 * and writes scalar fields only when they are non-zero or non-empty. A field added to the model
 * needs a matching read here and a matching write below.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo) jsonModel, json);
    }

    private static void fillFromJson(AdInfo info, JSONObject jsonObject) {
        // A null object returns before any field is touched, so the existing values are left
        // unchanged.
        if (jsonObject == null)
            return;
        // Every nested model is replaced with a new instance on each parse, so references taken
        // from an earlier parse are not updated. When a key is absent, optJSONObject returns null,
        // and that null is passed to the nested parseJson.
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.advertiserInfo = new AdInfo.AdvertiserInfo();
        info.advertiserInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adConversionInfo = new AdInfo.AdConversionInfo();
        info.adConversionInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adMaterialInfo = new AdInfo.AdMaterialInfo();
        info.adMaterialInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // The list is replaced on every non-null parse, so afterwards it is never null; with no
        // array under the key it stays empty.
        info.adTrackInfoList = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (jsonArray != null) {
            // One AdTrackInfo is added per array slot, even when optJSONObject(i) returns null for
            // a non-object entry. For example, an array of 3 entries always gives a list of size
            // 3.
            for (int i = 0; i < jsonArray.length(); i++) {
                AdInfo.AdTrackInfo adInfo = new AdInfo.AdTrackInfo();
                adInfo.parseJson(jsonArray.optJSONObject(i));
                info.adTrackInfoList.add(adInfo);
            }
        }
        info.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        info.downloadSafeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.unDownloadConf = new AdInfo.UnDownloadConf();
        info.unDownloadConf.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // optInt and optLong give 0 for a missing or non-numeric value, which matches the writer
        // leaving zeros out.
        info.status = jsonObject.optInt(StringDecoder.decode("", ""));
        info.progress = jsonObject.optInt(StringDecoder.decode("", ""));
        info.soFarBytes = jsonObject.optLong(StringDecoder.decode("", ""));
        info.totalBytes = jsonObject.optLong(StringDecoder.decode("", ""));
        info.downloadFilePath = jsonObject.optString(StringDecoder.decode("", ""));
        // Where optString renders a JSON null as the text "null", this turns it into an empty
        // string so the writer's empty check drops it. A value that is literally the string "null"
        // is cleared the same way.
        info.downloadFilePath = info.downloadFilePath.equals(JSONObject.NULL.toString()) ? "" : info.downloadFilePath;
        info.downloadId = jsonObject.optString(StringDecoder.decode("", ""));
        info.downloadId = info.downloadId.equals(JSONObject.NULL.toString()) ? "" : info.downloadId;
        info.mStartDownloadTime = jsonObject.optLong(StringDecoder.decode("", ""));
        info.adPreloadInfo = new AdInfo.AdPreloadInfo();
        info.adPreloadInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adSplashInfo = new AdInfo.AdSplashInfo();
        info.adSplashInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adStyleInfo = new AdStyleInfo();
        info.adStyleInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // adStyleInfo2 gets its own AdStyleInfo instance, separate from adStyleInfo.
        info.adStyleInfo2 = new AdStyleInfo();
        info.adStyleInfo2.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adAggregateInfo = new AdInfo.AdAggregateInfo();
        info.adAggregateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adRewardInfo = new AdInfo.AdRewardInfo();
        info.adRewardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.serverExt = jsonObject.optString(StringDecoder.decode("", ""));
        // Same null-text cleanup as downloadFilePath, and trace below gets it too.
        info.serverExt = info.serverExt.equals(JSONObject.NULL.toString()) ? "" : info.serverExt;
        info.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        info.adStyleConfInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        info.fullScreenVideoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adFeedInfo = new AdInfo.AdFeedInfo();
        info.adFeedInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        info.adInsertScreenInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.adProductInfo = new AdProductInfo();
        info.adProductInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.ocpcActionType = jsonObject.optInt(StringDecoder.decode("", ""));
        info.adMatrixInfo = new AdMatrixInfo();
        info.adMatrixInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        info.trace = jsonObject.optString(StringDecoder.decode("", ""));
        info.trace=info.trace.equals(JSONObject.NULL.toString())? "" :info.trace;
    }

    private static JSONObject writeToJson(AdInfo info, JSONObject jsonObject) {
        // A null target gets a new JSONObject. Otherwise the fields are added to the caller's
        // object, which is also what is returned.
        if (jsonObject == null)
            jsonObject = new JSONObject();
        // Nested models and the track list are handed to JsonUtils with no zero or empty check
        // here, unlike the scalar fields further down.
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adBaseInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.advertiserInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adConversionInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adMaterialInfo);
        // The list goes to putValue rather than putJsonModel, so how its AdTrackInfo elements are
        // encoded is decided inside JsonUtils.
        JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.adTrackInfoList);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.downloadSafeInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.unDownloadConf);
        // Zero numbers are omitted. On reading, the absent key yields 0 again, so a status of 0
        // round-trips as 0.
        if (info.status != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.status);
        if (info.progress != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.progress);
        if (info.soFarBytes != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.soFarBytes);
        if (info.totalBytes != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.totalBytes);
        // Strings are written only when non-null and non-empty. Both cases read back as "" through
        // optString.
        if ((info.downloadFilePath) != null && !(info.downloadFilePath).equals(""))
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.downloadFilePath);
        if ((info.downloadId) != null && !(info.downloadId).equals(""))
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.downloadId);
        if (info.mStartDownloadTime != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.mStartDownloadTime);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adPreloadInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adSplashInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adStyleInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adStyleInfo2);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adAggregateInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adRewardInfo);
        if ((info.serverExt) != null && !(info.serverExt).equals(""))
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.serverExt);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adStyleConfInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.fullScreenVideoInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adFeedInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adInsertScreenInfo);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adProductInfo);
        if (info.ocpcActionType != 0)
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.ocpcActionType);
        JsonUtils.putJsonModel(jsonObject,StringDecoder.decode("", ""),info.adMatrixInfo);
        if ((info.trace) != null && !(info.trace).equals(""))
            JsonUtils.putValue(jsonObject,StringDecoder.decode("", ""),info.trace);
        return jsonObject;
    }
}
