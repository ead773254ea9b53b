/*
 * Maps an AdDataV2 model to and from a JSONObject: one array of TemplateData entries plus 36
 * nested sub-models, each stored under a key produced by StringDecoder.decode. The two JsonParser2
 * methods only cast the model and hand it to a private static worker, so the class keeps no state
 * and one instance can serve any number of models. Parsing builds a fresh object for every field
 * and lets that object read its own JSON fragment. Writing passes each field back to JsonUtils in
 * the same field order that parsing reads them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.ActionBarInfoNew;
import com.kwad.sdk.core.response.model.AdMatrixInfo.ActivityMiddlePageInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.AdDataV2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.AggregationCardInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.BaseMatrixTemplate;
import com.kwad.sdk.core.response.model.AdMatrixInfo.BottomBannerInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.EndCardInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.FeedInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.FeedTKInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.FullScreenInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.InstalledActivateInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.InterstitialCardInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.NeoVideoInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.PreLandingPageTKInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.PushTKInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.RewardVideoInteractInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.RewardVideoTaskInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.RewardWebTaskCloseInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashEndCardTKInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashPlayCardTKInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo.TemplateData;
import com.kwad.sdk.core.response.model.AdMatrixInfo.TopFloorTKInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMatrixDataJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for any model that is not an AdDataV2, so only that
        // type may be passed to this parser.
        parseAdMatrixData((AdDataV2) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonOject) {
        // Returns whatever toJsonAdMatrixData returns, which is the passed object when it is
        // non-null, so callers can add these entries to a JSONObject they already hold.
        return toJsonAdMatrixData((AdDataV2) jsonModel, jsonOject);
    }

    /**
     * Fills adData in place and reads none of its current values first, so a non-null parse
     * overwrites every field listed below.
     */
    private static void parseAdMatrixData(AdDataV2 adData, JSONObject jsonObject) {
        // A null object leaves adData exactly as it was, including a list or sub-models left over
        // from an earlier parse.
        if (jsonObject == null) {
            return;
        }
        
        // The list is replaced, not cleared, so a caller still holding the old list keeps its
        // contents. When the key is absent or its value is not an array, optJSONArray yields null
        // and the new list stays empty.
        adData.templateDataList = new ArrayList();
        JSONArray templateArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
        if (templateArray != null) {
            int i = 0;
            // One TemplateData is added per array slot, in index order. For example, an array of 3
            // entries leaves 3 items at positions 0 to 2.
            while (i < templateArray.length()) {
                TemplateData templateData = new TemplateData();
                // optJSONObject returns null for a slot that is not an object, but the
                // TemplateData is still added. The list length therefore matches the array length
                // and indexes line up with the JSON.
                templateData.parseJson(templateArray.optJSONObject(i));
                adData.templateDataList.add(templateData);
                i++;
            }
        }
        
        // From here on, each field gets a new instance before its own parseJson runs. After a
        // non-null parse none of these 36 fields is null, even when its key is missing and
        // optJSONObject passes null in.
        adData.bottomBannerInfo = new BottomBannerInfo();
        adData.bottomBannerInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.actionBarInfo = new ActionBarInfoNew();
        adData.actionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.aggregationCardInfo = new AggregationCardInfo();
        adData.aggregationCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // halfCardInfo and many later fields share the plain BaseMatrixTemplate type; only the key
        // each one is read from sets them apart.
        adData.halfCardInfo = new BaseMatrixTemplate();
        adData.halfCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.endCardInfo = new EndCardInfo();
        adData.endCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.interstitialCardInfo = new InterstitialCardInfo();
        adData.interstitialCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.feedInfo = new FeedInfo();
        adData.feedInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.feedTKCardInfo = new FeedTKInfo();
        adData.feedTKCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // Two further FeedInfo instances are kept separate from feedInfo, each with its own object
        // and key, so the three never share state.
        adData.adUnionFeedLiveMediaInfo = new FeedInfo();
        adData.adUnionFeedLiveMediaInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.adUnionFeedLiveTemplateInfo = new FeedInfo();
        adData.adUnionFeedLiveTemplateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.complianceCardInfo = new BaseMatrixTemplate();
        adData.complianceCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.downloadConfirmCardInfo = new BaseMatrixTemplate();
        adData.downloadConfirmCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.splashInfo = new SplashInfo();
        adData.splashInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.neoVideoInfo = new NeoVideoInfo();
        adData.neoVideoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.fullScreenInfo = new FullScreenInfo();
        adData.fullScreenInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.middleTKCardInfo = new BaseMatrixTemplate();
        adData.middleTKCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.actionBarTKInfo = new BaseMatrixTemplate();
        adData.actionBarTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.topBarTKInfo = new BaseMatrixTemplate();
        adData.topBarTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.splashPlayCardTKInfo = new SplashPlayCardTKInfo();
        adData.splashPlayCardTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.splashEndCardTKInfo = new SplashEndCardTKInfo();
        adData.splashEndCardTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.topFloorTKInfo = new TopFloorTKInfo();
        adData.topFloorTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.activityMiddlePageInfo = new ActivityMiddlePageInfo();
        adData.activityMiddlePageInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.confirmTKInfo = new BaseMatrixTemplate();
        adData.confirmTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.playendTKInfo = new BaseMatrixTemplate();
        adData.playendTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.activityTKInfo = new BaseMatrixTemplate();
        adData.activityTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.neoTKInfo = new BaseMatrixTemplate();
        adData.neoTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.rewardVideoInteractInfo = new RewardVideoInteractInfo();
        adData.rewardVideoInteractInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.rewardVideoTaskInfo = new RewardVideoTaskInfo();
        adData.rewardVideoTaskInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.rewardWebTaskCloseInfo = new RewardWebTaskCloseInfo();
        adData.rewardWebTaskCloseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.merchantLiveReservationInfo = new MerchantLiveReservationInfo();
        adData.merchantLiveReservationInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.pushTKInfo = new PushTKInfo();
        adData.pushTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.splashActionBarInfo = new BaseMatrixTemplate();
        adData.splashActionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.videoLiveTKInfo = new BaseMatrixTemplate();
        adData.videoLiveTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.preLandingPageTKInfo = new PreLandingPageTKInfo();
        adData.preLandingPageTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        adData.installedActivateInfo = new InstalledActivateInfo();
        adData.installedActivateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // videoImageTKInfo is the last field read. A new sub-model needs an entry both here and in
        // toJsonAdMatrixData, or it will be missing from the model or from the JSON written back
        // out.
        adData.videoImageTKInfo = new BaseMatrixTemplate();
        adData.videoImageTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Writes every field of adData into jsonObject and returns that same object, creating a new
     * one only when none was passed. Keys already present that are not written here stay in place.
     */
    private static JSONObject toJsonAdMatrixData(AdDataV2 adData, JSONObject jsonObject) {
        if (jsonObject == null) { 
            jsonObject = new JSONObject();
        }
        
        // templateDataList is a list, so it goes through putValue; the 36 sub-models below each go
        // through putModel.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adData.templateDataList);
        // The field order here matches parseAdMatrixData line for line, which makes an unpaired
        // field easy to spot when fields are added or removed.
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.bottomBannerInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.actionBarInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.aggregationCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.halfCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.endCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.interstitialCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.feedInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.feedTKCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.adUnionFeedLiveMediaInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.adUnionFeedLiveTemplateInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.complianceCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.downloadConfirmCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.splashInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.neoVideoInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.fullScreenInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.middleTKCardInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.actionBarTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.topBarTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.splashPlayCardTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.splashEndCardTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.topFloorTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.activityMiddlePageInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.confirmTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.playendTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.activityTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.neoTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.rewardVideoInteractInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.rewardVideoTaskInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.rewardWebTaskCloseInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.merchantLiveReservationInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.pushTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.splashActionBarInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.videoLiveTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.preLandingPageTKInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.installedActivateInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), adData.videoImageTKInfo);
        // Returns the instance it wrote into: either the caller's object or the one created above.
        return jsonObject;
    }
}
