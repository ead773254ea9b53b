/*
 * Models an ad's matrix configuration as a tree of plain response holders: styles lists
 * downloadable templates, adDataV2 holds one slot per card or placement, and tag lists display
 * tags. Every nested class extends BaseResponseModel and exposes public fields with no logic,
 * except MerchantLiveReservationInfo.isEmpty. Several types are shared, so an edit to one changes
 * every slot that uses it: AdInteractionInfo sits inside five placement wrappers, DownloadTexts
 * inside three interaction types, and BaseMatrixTemplate fills thirteen AdDataV2 slots. Reference
 * fields start null, numbers zero and booleans false until set.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class AdMatrixInfo extends BaseResponseModel {
    /**
     * Container for the MatrixTemplate list; callers must null-check both styles and
     * styles.templateList before reading templates.
     */
    public AdMatrixInfo.Styles styles;
    public AdMatrixInfo.AdDataV2 adDataV2;
    /**
     * Tags keep list order; each MatrixTag carries its own styleId, type string and isHide flag.
     */
    public List<AdMatrixInfo.MatrixTag> tag;

    /**
     * Unlike AdStyleInfo's PlayDetailInfo.ActionBarInfo, which carries three show times, this type
     * holds a long maxTimeOut and an int cardType.
     */
    public static class ActionBarInfoNew extends BaseResponseModel {
        public long maxTimeOut;
        public int cardType;
    }

    public static class ActivityMiddlePageInfo extends BaseResponseModel {
        public boolean showHeaderBar;
    }

    /**
     * Slots typed BaseMatrixTemplate carry only templateId and renderType, so code can handle them
     * alike; feedInfo, adUnionFeedLiveMediaInfo and adUnionFeedLiveTemplateInfo all reuse FeedInfo
     * and so share one interaction layout.
     */
    public static class AdDataV2 extends BaseResponseModel {
        public List<AdMatrixInfo.TemplateData> templateDataList;
        public AdMatrixInfo.BottomBannerInfo bottomBannerInfo;
        public AdMatrixInfo.ActionBarInfoNew actionBarInfo;
        public AdMatrixInfo.AggregationCardInfo aggregationCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate halfCardInfo;
        public AdMatrixInfo.EndCardInfo endCardInfo;
        public AdMatrixInfo.InterstitialCardInfo interstitialCardInfo;
        public AdMatrixInfo.FeedInfo feedInfo;
        public AdMatrixInfo.FeedTKInfo feedTKCardInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveMediaInfo;
        public AdMatrixInfo.FeedInfo adUnionFeedLiveTemplateInfo;
        public AdMatrixInfo.BaseMatrixTemplate complianceCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate downloadConfirmCardInfo;
        public AdMatrixInfo.SplashInfo splashInfo;
        public AdMatrixInfo.NeoVideoInfo neoVideoInfo;
        public AdMatrixInfo.FullScreenInfo fullScreenInfo;
        public AdMatrixInfo.BaseMatrixTemplate middleTKCardInfo;
        public AdMatrixInfo.BaseMatrixTemplate actionBarTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate topBarTKInfo;
        public AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo;
        public AdMatrixInfo.SplashEndCardTKInfo splashEndCardTKInfo;
        public AdMatrixInfo.TopFloorTKInfo topFloorTKInfo;
        public AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo;
        public AdMatrixInfo.BaseMatrixTemplate confirmTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate playendTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate activityTKInfo;
        public AdMatrixInfo.BaseMatrixTemplate neoTKInfo;
        public AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo;
        public AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo;
        public AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo;
        public AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservationInfo;
        public AdMatrixInfo.PushTKInfo pushTKInfo;
        /**
         * Typed BaseMatrixTemplate here, whereas AdInteractionInfo has a field of the same name
         * typed SplashActionBarInfo with a title and download texts; the two are not
         * interchangeable.
         */
        public AdMatrixInfo.BaseMatrixTemplate splashActionBarInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoLiveTKInfo;
        public AdMatrixInfo.PreLandingPageTKInfo preLandingPageTKInfo;
        public AdMatrixInfo.InstalledActivateInfo installedActivateInfo;
        public AdMatrixInfo.BaseMatrixTemplate videoImageTKInfo;
    }

    /**
     * Bundles the interaction settings reused by FeedInfo, FullScreenInfo, InterstitialCardInfo,
     * NeoVideoInfo and SplashInfo: style ids, timing values and optional shake, rotate, slide and
     * splash action bar blocks, any of which may be null.
     */
    public static class AdInteractionInfo extends BaseResponseModel {
        public int interactiveStyle;
        public int interactivityDefaultStyle;
        public boolean isMediaDisable;
        public long switchDefaultTime;
        public AdMatrixInfo.ShakeInfo shakeInfo;
        public AdMatrixInfo.RotateInfo rotateInfo;
        public AdMatrixInfo.SplashSlideInfo slideInfo;
        public AdMatrixInfo.SplashActionBarInfo splashActionBarInfo;
        public long tkDefaultTimeout;
    }

    public static class AggregationCardInfo extends BaseResponseModel {
        public int changeTime;
        public int maxTimesPerDay;
        public long intervalTime;
    }

    /**
     * Minimal template slot: a templateId string and an int renderType, null and 0 until filled.
     */
    public static class BaseMatrixTemplate extends BaseResponseModel {
        public String templateId;
        public int renderType;
    }

    public static class BottomBannerInfo extends BaseResponseModel {
        public int bannerSizeType;
        public int bannerAdType;
    }

    public static class CycleAggregateInfo extends BaseResponseModel {
        public String cutIconUrl;
        public String refreshIconUrl;
        public String convertIconUrl;
    }

    /**
     * Three labels shared by RotateInfo, SplashActionBarInfo and SplashSlideInfo, so changing a
     * field here changes all three.
     */
    public static class DownloadTexts extends BaseResponseModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;
    }

    public static class EndCardInfo extends BaseResponseModel {
        public int cardShowPlayCount;
        public int cardType;
    }

    public static class FeedInfo extends BaseResponseModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    /**
     * Declares no fields of its own, unlike the FeedInfo used by the other feed slots.
     */
    public static class FeedTKInfo extends BaseResponseModel {
    }

    public static class FullScreenInfo extends BaseResponseModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class InstalledActivateInfo extends BaseResponseModel {
        public boolean cardSwitch;
        public long showTime;
    }

    public static class InterstitialCardInfo extends BaseResponseModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
        public AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo;
    }

    /**
     * isHide defaults to false, so a tag whose flag was never set reads as not hidden.
     */
    public static class MatrixTag extends BaseResponseModel {
        public int styleId;
        public String type;
        public boolean isHide;
    }

    /**
     * Describes one downloadable template: its URL, a version both as a string and as a long code,
     * and an MD5 string.
     */
    public static class MatrixTemplate extends BaseResponseModel {
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
        public String templateMd5;
    }

    /**
     * Holds a live reservation card: title, userHeadUrl, booker count and bookUserUrlList,
     * liveStartTime as a string, two display flags and the button texts in playEndCard.
     */
    public static class MerchantLiveReservationInfo extends BaseResponseModel {
        public String title;
        public String userHeadUrl;
        public int bookUserCount;
        public String liveStartTime;
        public boolean displayWeakCard;
        public List<String> bookUserUrlList;
        public boolean displayBookCount;
        public AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;

        // no live is booked
        public boolean isEmpty() {
            // TextUtils.isEmpty treats null and a zero-length string alike, so this is true only
            // when both title and liveStartTime are null or zero-length; for example a null title
            // with a zero-length liveStartTime gives true, while a non-empty title with a null
            // start time gives false.
            return android.text.TextUtils.isEmpty(title) && android.text.TextUtils.isEmpty(liveStartTime);
        }

        /**
         * The two button labels stored in playEndCard.
         */
        public static class LiveReservationPlayEndInfo extends BaseResponseModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;
        }
    }

    public static class NeoVideoInfo extends BaseResponseModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class PreLandingPageTKInfo extends BaseResponseModel {
        public int preLandingPageShowType;
    }

    /**
     * PushTKInfo, RewardVideoInteractInfo, RewardVideoTaskInfo and RewardWebTaskCloseInfo declare
     * their own templateId instead of extending BaseMatrixTemplate, so code typed to
     * BaseMatrixTemplate cannot accept them.
     */
    public static class PushTKInfo extends BaseResponseModel {
        public String templateId;
    }

    /**
     * All timing and limit values here are ints; successfulMsg and errorMsg hold result texts and
     * styleInfo supplies only a title.
     */
    public static class RewardVideoInteractInfo extends BaseResponseModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int rewardTime;
        public int intervalShow;
        public int dayMaxLimit;
        public int style;
        public String successfulMsg;
        public String errorMsg;
        public AdMatrixInfo.StyleInfo styleInfo;
    }

    public static class RewardVideoTaskInfo extends BaseResponseModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int taskType;
        public int thresholdTime;
    }

    public static class RewardWebTaskCloseInfo extends BaseResponseModel {
        public String templateId;
        public int webConfirmCardType;
    }

    public static class RotateDegreeInfo extends BaseResponseModel {
        public int rotateDegree;
        public int direction;
    }

    /**
     * Title, subtitle and download labels, plus three RotateDegreeInfo blocks, each pairing an int
     * rotateDegree with an int direction.
     */
    public static class RotateInfo extends BaseResponseModel {
        public String title;
        public String subTitle;
        public AdMatrixInfo.DownloadTexts downloadTexts;
        public AdMatrixInfo.RotateDegreeInfo x;
        public AdMatrixInfo.RotateDegreeInfo y;
        public AdMatrixInfo.RotateDegreeInfo z;
    }

    public static class ShakeInfo extends BaseResponseModel {
        public String title;
        public String subtitle;
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;
    }

    public static class SplashActionBarInfo extends BaseResponseModel {
        public String title;
        public AdMatrixInfo.DownloadTexts downloadTexts;
    }

    /**
     * Daily count, show seconds and two display flags for the splash end card, all zero or false
     * until set.
     */
    public static class SplashEndCardTKInfo extends BaseResponseModel {
        public int endCardCountDaily;
        public int endCardShowSecond;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;
    }

    public static class SplashInfo extends BaseResponseModel {
        public AdMatrixInfo.AdInteractionInfo interactionInfo;
    }

    public static class SplashPlayCardTKInfo extends BaseResponseModel {
        public int tkTimeout;
    }

    /**
     * Slide texts with an int style and an int convertDistance, plus the shared download labels.
     */
    public static class SplashSlideInfo extends BaseResponseModel {
        public String title;
        public String subtitle;
        public int style;
        public int convertDistance;
        public AdMatrixInfo.DownloadTexts downloadTexts;
    }

    public static class StyleInfo extends BaseResponseModel {
        public String title;
    }

    public static class Styles extends BaseResponseModel {
        public List<AdMatrixInfo.MatrixTemplate> templateList;
    }

    /**
     * Each entry pairs a raw data string with show and delay times held as longs.
     */
    public static class TemplateData extends BaseResponseModel {
        public long templateShowTime;
        public long templateDelayTime;
        public String data;
    }

    /**
     * Declares no fields of its own.
     */
    public static class TopFloorTKInfo extends BaseResponseModel {
    }
}
