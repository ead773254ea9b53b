/*
 * Ad data model whose top-level fields hold nested sub-models for base info, advertiser,
 * conversion, material, tracking, download safety, splash, reward, style and other ad forms,
 * alongside download progress values. Every nested class extends BaseResponseModel, so each
 * converts to and from JSON through the parser JsonParserRegistry returns for its own class.
 * AdTemplateHelper returns a template's first AdInfo or a fresh one, and AdMatrixHelper reads
 * adMatrixInfo from it. No member holds logic, and the only initialized field is
 * AdBaseInfo.mABParams.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

/**
 * A fresh instance, such as AdTemplateHelper.getAdInfo makes for an empty template, has every
 * reference null and every number 0. Readers of nested fields must therefore check for null.
 */
public class AdInfo extends BaseResponseModel {
    public AdInfo.AdBaseInfo adBaseInfo;
    public AdInfo.AdvertiserInfo advertiserInfo;
    public AdInfo.AdConversionInfo adConversionInfo;
    public AdInfo.AdMaterialInfo adMaterialInfo;
    /**
     * Tracking entries as a list of AdTrackInfo, each with a type and its urls; null until set.
     */
    public List<AdInfo.AdTrackInfo> adTrackInfoList;
    public AdInfo.DownloadSafeInfo downloadSafeInfo;
    public AdInfo.UnDownloadConf unDownloadConf;
    /**
     * The fields from status to mStartDownloadTime are flat values beside the nested models.
     * Nothing here keeps progress, soFarBytes and totalBytes consistent.
     */
    public int status;
    public int progress;
    public long soFarBytes;
    public long totalBytes;
    public String downloadFilePath;
    public String downloadId;
    public long mStartDownloadTime;
    public AdInfo.AdPreloadInfo adPreloadInfo;
    public AdInfo.AdSplashInfo adSplashInfo;
    /**
     * Two fields share the AdStyleInfo type; which one a caller reads is decided outside this
     * class.
     */
    public AdStyleInfo adStyleInfo;
    public AdStyleInfo adStyleInfo2;
    public AdInfo.AdAggregateInfo adAggregateInfo;
    public AdInfo.AdRewardInfo adRewardInfo;
    public String serverExt;
    public AdInfo.AdStyleConfInfo adStyleConfInfo;
    public AdInfo.FullScreenVideoInfo fullScreenVideoInfo;
    public AdInfo.AdFeedInfo adFeedInfo;
    public AdInfo.AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public int ocpcActionType;
    /**
     * AdTemplateHelper.getTaskType checks this for null and returns 0, while AdMatrixHelper
     * dereferences it directly.
     */
    public AdMatrixInfo adMatrixInfo;
    public String trace;

    public static class AdAggregateInfo extends BaseResponseModel {
        public int aggregateAdType;
        public String upperTab;
        public String hotTagUrl;
    }

    /**
     * Core ad descriptors: ids, labels, app details, cache and skip settings, ecpm, tracking urls
     * and flags.
     */
    public static class AdBaseInfo extends BaseResponseModel {
        public long creativeId;
        public int adSourceType;
        public String liveStreamId;
        public int universeLiveType;
        public long viewCount;
        public String sdkExtraData;
        public String adDescription;
        public String installAppLabel;
        public String openAppLabel;
        public String adMarkIcon;
        public String adGrayMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public long packageSize;
        /**
         * A list of image urls that all share the one MaterialSize in appImageSize.
         */
        public List<String> appImageUrl;
        public AdInfo.MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int adCacheSwitch;
        public long adCacheSecond;
        public int adCacheStrategy;
        public int adCacheSize;
        public int skipSecond;
        public int ecpm;
        public String videoPlayedNS;
        public String videoPlayedNSConfig;
        public String productName;
        /**
         * Created with the object, so it is non-null on a new AdBaseInfo, though parsing or
         * callers may replace it. The other nested fields here start null.
         */
        public ABParams mABParams = new ABParams();
        public String showUrl;
        public String clickUrl;
        public String convUrl;
        public int adAttributeType;
        /**
         * Holds an H5Config, the class nested further down in AdInfo.
         */
        public AdInfo.H5Config apiExpParam;
        /**
         * This int is separate from the rewardVideoTaskInfo.taskType that
         * AdTemplateHelper.getTaskType reads.
         */
        public int taskType;
        public int campaignType;
        public int itemType;
        public int industryFirstLevelId;
        public boolean extraClickReward;
        public boolean enableClientProofreadTime;
    }

    /**
     * Conversion targets: h5, deeplink, download, market, playable and callback urls. It also has
     * two long time limits and nested playable style and small-app jump info.
     */
    public static class AdConversionInfo extends BaseResponseModel {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public String appDownloadUrl;
        public String marketUrl;
        public String playableUrl;
        public String callbackUrl;
        public String callbackUrlInfo;
        public long h5DeeplinkLimitedTimeMs;
        public long playableDeeplinkLimitedTimeMs;
        public int supportThirdDownload;
        public int webUriSourceType;
        public boolean isSupportKeepPlaying;
        public long keepPlayingBackOffTime;
        public boolean needDeeplinkReplaceAdapta;
        public AdInfo.PlayableStyleInfo playableStyleInfo;
        public AdInfo.SmallAppJumpInfo smallAppJumpInfo;

        /**
         * Two lists of boxed Integer values and a url, all null until set.
         */
        public static class DeeplinkItemInfo extends BaseResponseModel {
            public List<Integer> sceneConf;
            public List<Integer> areaConf;
            public String url;
        }
    }

    public static class AdFeedInfo extends BaseResponseModel {
        public int videoSoundType;
        public int videoAutoPlayType;
    }

    /**
     * Cycle aggregate settings plus retain window text and counts, all unset until parsed.
     */
    public static class AdInsertScreenInfo extends BaseResponseModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount;
        public int cycleAggregateStyle;
        public int cycleAggregateInterval;
        public int autoCloseTime;
        public int retainWindowStyle;
        public String retainWindowText;
        public int retainWindowBasedAdShowCount;
        public int retainWindowDailyShowCount;
    }

    /**
     * Material description with a type, a voice flag and a list of MaterialFeature entries.
     */
    public static class AdMaterialInfo extends BaseResponseModel {
        public int materialType;
        public boolean videoVoice;
        public List<AdInfo.AdMaterialInfo.MaterialFeature> materialFeatureList;

        /**
         * One material item: urls for the material, cover, first frame and backgrounds, sizes
         * given both as video and as plain width and height, like and comment counts, and a rule
         * id.
         */
        public static class MaterialFeature extends BaseResponseModel {
            public int featureType;
            public String materialUrl;
            public long photoId;
            public String coverUrl;
            public int videoDuration;
            public String firstFrame;
            public String blurBackgroundUrl;
            public String webpCoverUrl;
            public int videoWidth;
            public int videoHeight;
            public int width;
            public int height;
            public long likeCount;
            public long commentCount;
            public int source;
            public String ruleId;
        }
    }

    /**
     * Preload descriptor; validityPeriod is a bare int whose unit is not stated here.
     */
    public static class AdPreloadInfo extends BaseResponseModel {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;
    }

    /**
     * Reward ad settings, with CallBackStrategyInfo nested for callback timing.
     */
    public static class AdRewardInfo extends BaseResponseModel {
        public int skipShowTime;
        public int rewardTime;
        public int showLandingPage;
        public boolean rewardVideoEndCardSwitch;
        public boolean recommendAggregateSwitch;
        public AdInfo.CallBackStrategyInfo callBackStrategyInfo;
    }

    public static class AdShowVideoH5Info extends BaseResponseModel {
        public int showPageType;
        public boolean videoAutoLoopAtH5;
        public boolean videoMutedAtH5;
        public boolean videoClickAtH5;
    }

    /**
     * Splash display settings. impressionLimitSize is the only double in AdInfo, and cutRuleInfo
     * nests CutRuleInfo.
     */
    public static class AdSplashInfo extends BaseResponseModel {
        public int logoPosition;
        public int mute;
        public int skipType;
        public String skipTips;
        public String speakerMuteIconUrl;
        public String speakerIconUrl;
        public int imageDisplaySecond;
        public int videoDisplaySecond;
        public int countdownShow;
        public int fullScreenClickSwitch;
        public int skipButtonPosition;
        public int splashShowClickButtonSwitch;
        public int skipSecond;
        public boolean impressionStatisticalChangeSwitch;
        public double impressionLimitSize;
        public AdInfo.CutRuleInfo cutRuleInfo;
    }

    /**
     * Style settings for several ad forms. It nests AdShowVideoH5Info and NativeAdInfo, and
     * NativeAdInfo in turn nests NativeAdShakeInfo.
     */
    public static class AdStyleConfInfo extends BaseResponseModel {
        public int fullScreenSkipShowTime;
        public int rewardSkipConfirmSwitch;
        public long closeDelaySeconds;
        public long playableCloseSeconds;
        public boolean rewardVideoInteractSwitch;
        public AdInfo.AdShowVideoH5Info adShowVideoH5Info;
        public boolean adPushSwitch;
        public int adPushShowAfterTime;
        public int adPushIntervalTime;
        public AdInfo.NativeAdInfo nativeAdInfo;
        public boolean useNativeForOuterLiveAd;
        public int adPushDownloadJumpType;
        public int actionBarType;
        public int endCardType;
        public int confirmCardType;
        public int innerAdType;
    }

    /**
     * A tracking type and its url list.
     */
    public static class AdTrackInfo extends BaseResponseModel {
        public int type;
        public List<String> urls;
    }

    /**
     * Advertiser profile: id, names, portrait, texts, follow flag and fan count.
     */
    public static class AdvertiserInfo extends BaseResponseModel {
        public long userId;
        public String userName;
        public String rawUserName;
        public String userGender;
        public String portraitUrl;
        public String adAuthorText;
        public String authorIconGuide;
        public boolean followed;
        public int fansCount;
        public String brief;
    }

    /**
     * Two int timings and two switches, reached through AdRewardInfo.
     */
    public static class CallBackStrategyInfo extends BaseResponseModel {
        public int impressionCheckMs;
        public int callBackAdvanceMs;
        public boolean serverCheckSwitch;
        public boolean rewardAdvanceSwitch;
    }

    /**
     * Nested in DownloadSafeInfo; its jump and bar type fields repeat in UnDownloadRegionConf.
     */
    public static class ComplianceInfo extends BaseResponseModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        public int titleBarTextSwitch;
    }

    public static class CutRuleInfo extends BaseResponseModel {
        public int picHeight;
        public int viewTopMargin;
        public int safeAreaHeight;
    }

    /**
     * Download safety and disclosure data: app identity, privacy and permission urls, popup and
     * tipbar switches, and nested ComplianceInfo. appName, corporationName, packageSize and
     * appVersion also appear in AdBaseInfo, and nothing here keeps the copies in step.
     */
    public static class DownloadSafeInfo extends BaseResponseModel {
        public String permissionInfo;
        public String appName;
        public String corporationName;
        public long packageSize;
        public String appVersion;
        public String appPrivacyUrl;
        public String appPermissionInfoUrl;
        public String introductionInfo;
        public String introductionInfoUrl;
        public boolean secWindowPopNoWifiSwitch;
        public boolean secWindowPopSwitch;
        public boolean downloadPauseEnable;
        public String windowPopUrl;
        public boolean webPageTipbarSwitch;
        public String webPageTipbarText;
        public String autoDownloadUrl;
        public AdInfo.ComplianceInfo complianceInfo;
    }

    public static class FullScreenVideoInfo extends BaseResponseModel {
        public boolean fullScreenEndCardSwitch;
    }

    /**
     * Reached from AdBaseInfo.apiExpParam.
     */
    public static class H5Config extends BaseResponseModel {
        public int apiMisTouch;
        public int apiAdTag;
        public int apiBreathLamp;
        public String tagTip;
        public boolean aggregateMiddlePageShowPathSwitch;
    }

    /**
     * Width and height pair used by AdBaseInfo.appImageSize.
     */
    public static class MaterialSize extends BaseResponseModel {
        public int width;
        public int height;
    }

    /**
     * Wrapper holding only a NativeAdShakeInfo, which is null until set.
     */
    public static class NativeAdInfo extends BaseResponseModel {
        public AdInfo.NativeAdShakeInfo shakeInfo;
    }

    public static class NativeAdShakeInfo extends BaseResponseModel {
        public int acceleration;
        public boolean enableShake;
    }

    /**
     * Single int orientation for playable content, nested in AdConversionInfo.
     */
    public static class PlayableStyleInfo extends BaseResponseModel {
        public int playableOrientation;
    }

    /**
     * Small-app jump target ids and url, nested in AdConversionInfo.
     */
    public static class SmallAppJumpInfo extends BaseResponseModel {
        public String smallAppJumpUrl;
        public String originId;
        public String mediaSmallAppId;
    }

    /**
     * Holds only an UnDownloadRegionConf, which is null until set.
     */
    public static class UnDownloadConf extends BaseResponseModel {
        public AdInfo.UnDownloadRegionConf unDownloadRegionConf;
    }

    /**
     * Has the same three int fields as ComplianceInfo but is a separate class, so it converts
     * through its own registered parser.
     */
    public static class UnDownloadRegionConf extends BaseResponseModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
    }
}
