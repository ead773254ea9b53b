/*
 * Reads a parsed ad model (AdInfo, or AdInfo reached through AdTemplate) and turns its fields into
 * values for display, playback and conversion: chosen material features and URLs, feature flags,
 * times converted from seconds to milliseconds, and formatted texts. Many methods build on
 * getMaterialType, which normalizes the raw material type, and on getVideoMaterialFeature and
 * getImageMaterialFeature, which pick the first usable feature of type 1 or 2 and otherwise return
 * a newly built empty feature. Where a field is empty, the text fallbacks come from
 * StringDecoder.decode. A few answers depend on runtime state beyond the ad: ServiceProvider
 * services, OrientationUtils, PreferenceUtils and the system clock. shouldShowPush only reads the
 * stored push time and never writes it.
 */
package com.kwad.sdk.core.response.adinfo;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AdBrowseService;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.CollectionUtils;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.PreferenceUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.UrlUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * All members are static and the class keeps no fields; most methods dereference nested info
 * objects of AdInfo directly, so those objects must be present unless a method checks for null
 * itself.
 */
public final class AdInfoHelper {
    /**
     * A normalized material type of 2 takes the duration from the first image feature (featureType
     * 2 with a material URL); every other type uses the first video feature. When no such feature
     * exists, the value comes from a newly constructed feature.
     */
    public static int getVideoDurationSeconds(@NonNull AdInfo adInfo) {
        if (getMaterialType(adInfo) == 2) {
            return getImageMaterialFeature(adInfo).videoDuration;
        }
        return getVideoMaterialFeature(adInfo).videoDuration;
    }

    /**
     * Uses the same feature choice as getVideoDurationSeconds, then multiplies by 1000L in long
     * arithmetic, so a 30-second duration becomes 30000 ms and large values cannot overflow int.
     */
    public static long getVideoDurationMs(@NonNull AdInfo adInfo) {
        return (getMaterialType(adInfo) == 2 ? getImageMaterialFeature(adInfo).videoDuration : getVideoMaterialFeature(adInfo).videoDuration) * 1000L;
    }

    /**
     * Index 0 is returned even when that entry is not a usable material. The fallback is a new
     * object, so writes to it never reach the ad.
     */
    public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeature(@NonNull AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> featureList = adInfo.adMaterialInfo.materialFeatureList;
        return CollectionUtils.isNotEmpty(featureList) ? featureList.get(0) : new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * The search order depends on the normalized type. Type 1 tries video features (featureType 1)
     * and then featureType 3. Types 2 and 3 try image features (2), then 1, then 3. Type 8 tries
     * only 3, and any other type returns "" at once. Each step takes the first feature with a
     * non-empty firstFrame. Example: a type-2 ad whose image features lack a firstFrame but whose
     * video feature has one returns the video feature's frame.
     */
    public static String getFirstFrameUrl(@NonNull AdInfo adInfo) {
        int materialType = getMaterialType(adInfo);
        if (materialType != 1) {
            if (materialType != 2 && materialType != 3) {
                if (materialType != 8) {
                    return "";
                }
            } else {
                for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                    if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                        return materialFeature.firstFrame;
                    }
                }
            }
        }
        // Material type 8 only falls back to feature type 3
        if (materialType != 8) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature2 : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature2.featureType == 1 && !TextUtils.isEmpty(materialFeature2.firstFrame)) {
                    return materialFeature2.firstFrame;
                }
            }
        }
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature3 : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature3.featureType == 3 && !TextUtils.isEmpty(materialFeature3.firstFrame)) {
                return materialFeature3.firstFrame;
            }
        }
        return "";
    }

    /**
     * Returns true when the jump info object is absent or its mediaSmallAppId is null or empty;
     * adConversionInfo itself is read without a check.
     */
    public static boolean isSmallAppIdMissing(@NonNull AdInfo adInfo) {
        AdInfo.SmallAppJumpInfo smallAppJumpInfo = adInfo.adConversionInfo.smallAppJumpInfo;
        return smallAppJumpInfo == null || TextUtils.isEmpty(smallAppJumpInfo.mediaSmallAppId);
    }

    /**
     * Compares videoWidth with videoHeight of the first video feature, so a square 1080x1080 video
     * counts as true. isVideoPortrait uses the separate width and height fields instead.
     */
    public static boolean isVideoLandscapeOrSquare(@NonNull AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature videoMaterialFeature = getVideoMaterialFeature(adInfo);
        return videoMaterialFeature.videoWidth >= videoMaterialFeature.videoHeight;
    }

    @Deprecated
    public static String getMaterialOrCoverUrl(@NonNull AdInfo adInfo) {
        int materialType = getMaterialType(adInfo);
        if (materialType != 1) {
            if (materialType != 2 && materialType != 3) {
                if (materialType != 8) {
                    return "";
                }
            } else {
                for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                    if (materialFeature.featureType == 2) {
                        if (!TextUtils.isEmpty(materialFeature.materialUrl)) {
                            return materialFeature.materialUrl;
                        }
                        if (!TextUtils.isEmpty(materialFeature.coverUrl)) {
                            return materialFeature.coverUrl;
                        }
                    }
                }
            }
        }
        // Material type 8 only falls back to feature type 3
        if (materialType != 8) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature2 : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature2.featureType == 1 && !TextUtils.isEmpty(materialFeature2.coverUrl)) {
                    return materialFeature2.coverUrl;
                }
            }
        }
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature3 : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature3.featureType == 3 && !TextUtils.isEmpty(materialFeature3.coverUrl)) {
                return materialFeature3.coverUrl;
            }
        }
        return "";
    }

    /**
     * Types 2 and 3 look for the first image feature with a blur background URL. Type 1, and types
     * 2 or 3 without a match, use the first list entry's blurBackgroundUrl even if it is empty.
     * Other types return "".
     */
    public static String getBlurBackgroundUrl(@NonNull AdInfo adInfo) {
        int materialType = getMaterialType(adInfo);
        if (materialType != 1) {
            if (materialType != 2 && materialType != 3) {
                return "";
            }
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.blurBackgroundUrl)) {
                    return materialFeature.blurBackgroundUrl;
                }
            }
        }
        return getFirstFeature(adInfo).blurBackgroundUrl;
    }

    /**
     * A null ad or an empty label both yield the decoded fallback text.
     */
    public static String getOpenAppLabel(@Nullable AdInfo adInfo) {
        return (adInfo == null || TextUtils.isEmpty(adInfo.adBaseInfo.openAppLabel)) ? StringDecoder.decode("", "") : adInfo.adBaseInfo.openAppLabel;
    }

    /**
     * A null ad yields one decoded text. An ad without a description gets one of two decoded
     * texts, chosen by whether its normalized operation type is 1 (isAppOperation).
     */
    public static String getAdActionDescription(@Nullable AdInfo adInfo) {
        if (adInfo == null) {
            return StringDecoder.decode("", "");
        }
        AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
        String description = baseInfo.adActionDescription;
        return TextUtils.isEmpty(description) ? (isAppOperation(adInfo) ? StringDecoder.decode("", "") : StringDecoder.decode("", "")) : description;
    }

    /**
     * Requires the style switch and also a non-empty interaction template id; the chain
     * adMatrixInfo.adDataV2.rewardVideoInteractInfo is read without null checks.
     */
    public static boolean isRewardVideoInteractEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.rewardVideoInteractSwitch && !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.templateId);
    }

    /**
     * Only app-operation ads that carry compliance info qualify, and only when titleBarTextSwitch
     * is exactly 1.
     */
    public static boolean isTitleBarTextEnabled(@NonNull AdInfo adInfo) {
        if (adInfo.downloadSafeInfo.complianceInfo == null || !isAppOperation(adInfo)) {
            return false;
        }
        return adInfo.downloadSafeInfo.complianceInfo.titleBarTextSwitch == 1;
    }

    /**
     * Takes the Context from ContextService when one is registered and otherwise passes null. An
     * empty h5Url returns "" before UrlUtils is reached. The third argument is the ad's
     * enableClientProofreadTime flag.
     */
    public static String getProofreadedH5Url(@NonNull AdInfo adInfo) {
        ContextService contextService = ServiceProvider.get(ContextService.class);
        Context context = contextService == null ? null : contextService.getContext();
        if (TextUtils.isEmpty(adInfo.adConversionInfo.h5Url)) {
            return "";
        }
        return UrlUtils.proofreadUrl(context, adInfo.adConversionInfo.h5Url, isClientProofreadTimeEnabled(adInfo));
    }

    /**
     * Returns the first non-null entry with featureType 2 and a non-empty materialUrl, skipping
     * null entries. Otherwise it logs a warning and returns a new empty feature, so callers can
     * read fields without null checks; the list itself must be non-null.
     */
    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getImageMaterialFeature(@NonNull AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * Video counterpart of getImageMaterialFeature. The URL, width, height, cover and photo id
     * getters all read through it, so they always describe the same feature or the same empty
     * fallback.
     */
    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getVideoMaterialFeature(@NonNull AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * Ads of normalized type 1 are judged by the video feature and all others by the image
     * feature. Only height greater than width counts, so equal sizes are not portrait.
     */
    public static boolean isPortraitMaterial(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature;
        if (isVideoMaterial(adInfo)) {
            materialFeature = getVideoMaterialFeature(adInfo);
        } else {
            materialFeature = getImageMaterialFeature(adInfo);
        }
        return materialFeature.height > materialFeature.width;
    }

    /**
     * Unlike getFirstMaterialFeature, this checks the list size directly and also replaces a null
     * first entry with a new feature.
     */
    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getFirstFeature(@NonNull AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> materialFeatureList = adInfo.adMaterialInfo.materialFeatureList;
        AdInfo.AdMaterialInfo.MaterialFeature feature = materialFeatureList.size() > 0 ? materialFeatureList.get(0) : null;
        return feature == null ? new AdInfo.AdMaterialInfo.MaterialFeature() : feature;
    }

    /**
     * Uses the video feature whatever the material type is, unlike isPortraitMaterial.
     */
    public static boolean isVideoPortrait(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature videoMaterialFeature = getVideoMaterialFeature(adInfo);
        return videoMaterialFeature.height > videoMaterialFeature.width;
    }

    /**
     * Only types 2 and 3 produce entries: the materialUrl of every image feature, in list order.
     * The returned list may be empty but is always a fresh list.
     */
    @NonNull
    public static List<String> getImageUrls(@NonNull AdInfo adInfo) {
        List<String> arrayList = new ArrayList<>();
        int materialType = getMaterialType(adInfo);
        if (materialType != 2 && materialType != 3) {
            return arrayList;
        }
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                arrayList.add(materialFeature.materialUrl);
            }
        }
        return arrayList;
    }

    /**
     * Video ads return the video feature's material URL, which comes from the empty fallback when
     * no video feature exists. Other ads return the first image URL, or "" when there is none.
     */
    @NonNull
    public static String getFirstMaterialUrl(@NonNull AdInfo adInfo) {
        if (isVideoMaterial(adInfo)) {
            return getVideoMaterialUrl(adInfo);
        }
        List<String> imageUrls = getImageUrls(adInfo);
        if (imageUrls.size() <= 0) {
            return "";
        }
        return imageUrls.get(0);
    }

    /**
     * When the style config is missing, this logs a warning and returns 1, which
     * isRewardSkipConfirmEnabled treats as enabled.
     */
    private static int getRewardSkipConfirmSwitch(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.rewardSkipConfirmSwitch;
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return 1;
    }

    /**
     * The shake flag is read only when both the native ad info and its shake info exist; otherwise
     * this warns and returns false.
     */
    public static boolean isShakeEnabled(@NonNull AdInfo adInfo) {
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            AdInfo.NativeAdShakeInfo shakeInfo = nativeAdInfo.shakeInfo;
            if (shakeInfo != null) {
                return shakeInfo.enableShake;
            }
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return false;
    }

    /**
     * Falls back to 2 with a warning when the native ad info is absent.
     */
    public static int getShakeAcceleration(@NonNull AdInfo adInfo) {
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            return nativeAdInfo.shakeInfo.acceleration;
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return 2;
    }

    /**
     * Converts seconds to milliseconds, so a fullScreenSkipShowTime of 3 gives 3000. A missing
     * style config gives 5000 ms after a warning.
     */
    public static long getFullScreenSkipShowTimeMs(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.fullScreenSkipShowTime * 1000L;
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return 5000L;
    }

    /**
     * Returns closeDelaySeconds times 1000, or 0 after a warning when the style config is missing.
     */
    public static long getCloseDelayMs(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.closeDelaySeconds * 1000L;
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return 0L;
    }

    /**
     * Returns playableCloseSeconds times 1000, or 0 after a warning when the style config is
     * missing.
     */
    public static long getPlayableCloseMs(@NonNull AdInfo adInfo) {
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.playableCloseSeconds * 1000L;
        }
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return 0L;
    }

    /**
     * Only non-app ads can use the landing page, and they must also pass shouldShowLandingPage.
     */
    public static boolean isLandingPageEnabled(@NonNull AdInfo adInfo) {
        return !isAppOperation(adInfo) && shouldShowLandingPage(adInfo);
    }

    /**
     * Requires showLandingPage == 1. It is blocked when a reward video task template exists with
     * task type 1, or when extra click reward is on. Example: showLandingPage 1, a task template
     * with type 2 and no extra click reward gives true.
     */
    public static boolean shouldShowLandingPage(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.showLandingPage == 1 && (!isRewardVideoTaskEnabled(adInfo) || getRewardVideoTaskType(adInfo) != 1) && !isExtraClickRewardEnabled(adInfo);
    }

    /**
     * Returns null when either the ad or its base info is null.
     */
    public static String getAppPackageName(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
            if (baseInfo != null) {
                return baseInfo.appPackageName;
            }
        }
        return null;
    }

    /**
     * With excludeApp true, app ads are ruled out. It also requires showVideoAtH5 to be nonzero
     * and a proofread H5 URL that StringUtils.isNullString does not reject.
     */
    public static boolean shouldShowVideoAtH5(@NonNull AdInfo adInfo, boolean excludeApp) {
        return (!excludeApp || !isAppOperation(adInfo)) && adInfo.adBaseInfo.mABParams.showVideoAtH5 != 0 && !StringUtils.isNullString(getProofreadedH5Url(adInfo));
    }

    /**
     * Requires a playable URL that is non-blank after trimming, playable style info, and a
     * playable orientation that fits the current screen orientation.
     */
    public static boolean hasPlayablePage(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return false;
        }
        String url = adInfo.adConversionInfo.playableUrl;
        boolean urlNotEmpty = url != null && adInfo.adConversionInfo.playableStyleInfo != null && !TextUtils.isEmpty(url.trim());
        return isPlayableOrientationSupported(adInfo) && urlNotEmpty;
    }

    /**
     * Returns 0 when the ad or its conversion info is missing.
     */
    public static long getH5DeeplinkLimitedTimeMs(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return 0L;
        }
        return adInfo.adConversionInfo.h5DeeplinkLimitedTimeMs;
    }

    /**
     * Returns 0 when the ad or its conversion info is missing.
     */
    public static long getPlayableDeeplinkLimitedTimeMs(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return 0L;
        }
        return adInfo.adConversionInfo.playableDeeplinkLimitedTimeMs;
    }

    /**
     * A landscape screen accepts playable orientation 0 or 1 and a portrait screen accepts 0 or 2,
     * so 0 fits both.
     */
    public static boolean isPlayableOrientationSupported(AdInfo adInfo) {
        return OrientationUtils.isLandscape() ? isPlayableLandscapeCompatible(adInfo) : isPlayablePortraitCompatible(adInfo);
    }

    /**
     * Returns false when any link from the ad to its playable style info is null.
     */
    private static boolean isPlayablePortraitCompatible(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null || adInfo.adConversionInfo.playableStyleInfo == null) {
            return false;
        }
        return adInfo.adConversionInfo.playableStyleInfo.playableOrientation == 0 || adInfo.adConversionInfo.playableStyleInfo.playableOrientation == 2;
    }

    /**
     * Returns false when any link from the ad to its playable style info is null.
     */
    private static boolean isPlayableLandscapeCompatible(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null || adInfo.adConversionInfo.playableStyleInfo == null) {
            return false;
        }
        return adInfo.adConversionInfo.playableStyleInfo.playableOrientation == 0 || adInfo.adConversionInfo.playableStyleInfo.playableOrientation == 1;
    }

    /**
     * Returns null when the ad or its conversion info is missing.
     */
    @Nullable
    public static String getPlayableUrl(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return null;
        }
        return adInfo.adConversionInfo.playableUrl;
    }

    /**
     * Returns null when the ad or its conversion info is missing.
     */
    @Nullable
    public static String getCallbackUrl(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return null;
        }
        return adInfo.adConversionInfo.callbackUrl;
    }

    /**
     * Returns null when the ad or its conversion info is missing.
     */
    @Nullable
    public static String getCallbackUrlInfo(AdInfo adInfo) {
        if (adInfo == null || adInfo.adConversionInfo == null) {
            return null;
        }
        return adInfo.adConversionInfo.callbackUrlInfo;
    }

    /**
     * Only videoSoundType 2 gives true. A null ad or missing feed info gives false.
     */
    public static boolean isVideoSoundEnabled(AdInfo adInfo) {
        if (adInfo == null || adInfo.adFeedInfo == null) {
            return false;
        }
        return adInfo.adFeedInfo.videoSoundType == 2;
    }


    /**
     * Both auto-play types 0 and 1 count as normal. A missing feed info gives false rather than
     * the normal case.
     */
    public static boolean isVideoAutoPlayNormal(AdInfo adInfo) {
        if (adInfo == null || adInfo.adFeedInfo == null) {
            return false;
        }
        return adInfo.adFeedInfo.videoAutoPlayType == 1 || adInfo.adFeedInfo.videoAutoPlayType == 0;
    }

    /**
     * Returns false when the ad or its feed info is missing.
     */
    public static boolean isVideoAutoPlayTypeTwo(AdInfo adInfo) {
        if (adInfo == null || adInfo.adFeedInfo == null) {
            return false;
        }
        return adInfo.adFeedInfo.videoAutoPlayType == 2;
    }

    /**
     * Returns false when the ad or its feed info is missing.
     */
    public static boolean isVideoAutoPlayTypeThree(AdInfo adInfo) {
        if (adInfo == null || adInfo.adFeedInfo == null) {
            return false;
        }
        return adInfo.adFeedInfo.videoAutoPlayType == 3;
    }

    /**
     * A registered AdBrowseService that reports browsing disabled turns this off; a missing
     * service does not. Otherwise it needs a non-empty proofread H5 URL and enableAdBrowse equal
     * to 1.
     */
    public static boolean isAdBrowseEnabled(AdInfo adInfo) {
        AdBrowseService adBrowseService = ServiceProvider.get(AdBrowseService.class);
        if (adBrowseService != null && adBrowseService.isAdBrowseDisabled()) {
            return false;
        }
        return (TextUtils.isEmpty(getProofreadedH5Url(adInfo)) || adInfo.adStyleInfo.adBrowseInfo.enableAdBrowse != 1) ? false : true;
    }

    /**
     * Uses the decoded fallback text when the reward description is empty.
     */
    @NonNull
    public static String getAdBrowseRewardDescription(@NonNull AdInfo adInfo) {
        String description = adInfo.adStyleInfo.adBrowseInfo.rewardDescription;
        return TextUtils.isEmpty(description) ? StringDecoder.decode("", "") : description;
    }

    /**
     * App ads start from the app name and others from the product name. An empty value falls back
     * to rawUserName, then to a decoded text.
     */
    @NonNull
    public static String getAdvertiserDisplayName(@NonNull AdInfo adInfo) {
        String productName = isAppOperation(adInfo) ? getAppName(adInfo) : getProductName(adInfo);
        if (TextUtils.isEmpty(productName)) {
            productName = adInfo.advertiserInfo.rawUserName;
        }
        return TextUtils.isEmpty(productName) ? StringDecoder.decode("", "") : productName;
    }

    /**
     * Parses videoPlayedNSConfig as a JSON object and reports whether it has at least one key. Any
     * exception thrown while parsing is caught and gives false.
     */
    public static boolean hasVideoPlayedNSConfig(AdInfo adInfo) {
        try {
            if (new JSONObject(adInfo.adBaseInfo.videoPlayedNSConfig).length() != 0) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Splits on a decoded separator and keeps only values greater than 0. A piece that is not a
     * number throws, which ends parsing but keeps the earlier values. Example: pieces 5, 0, 8 give
     * [5, 8], while 5, x, 8 give [5]. An empty result becomes [3], so the returned list always has
     * at least one element.
     */
    @Nullable
    public static List<Integer> getVideoPlayedNSList(@NonNull AdInfo adInfo) {
        String videoPlayedNS = adInfo.adBaseInfo.videoPlayedNS;
        List<Integer> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(videoPlayedNS)) {
            try {
                for (String str : videoPlayedNS.split(StringDecoder.decode("", ""))) {
                    int value = Integer.parseInt(str);
                    if (value > 0) {
                        arrayList.add(Integer.valueOf(value));
                    }
                }
            } catch (Exception e) {
                SdkLogger.printStackTrace(e);
            }
        }
        if (arrayList.isEmpty()) {
            arrayList.add(3);
        }
        return arrayList;
    }

    /**
     * Starts from {3, 3, 3} and needs at least three pieces after splitting; pieces after the
     * third are ignored. A parse failure returns the array with any values already stored, so
     * pieces 2, x, 4 give {2, 3, 3}. Non-positive values are kept here and replaced with 3 by the
     * callers.
     */
    @NonNull
    private static int[] getDrawActionBarTimes(@NonNull AdInfo adInfo) {
        int[] times = {3, 3, 3};
        String drawActionBarTimesStr = adInfo.adBaseInfo.mABParams.drawActionBarTimes;
        if (TextUtils.isEmpty(drawActionBarTimesStr)) {
            return times;
        }
        try {
            String[] split = drawActionBarTimesStr.split(StringDecoder.decode("", ""));
            if (split.length < 3) {
                return times;
            }
            times[0] = Integer.parseInt(split[0]);
            times[1] = Integer.parseInt(split[1]);
            times[2] = Integer.parseInt(split[2]);
            return times;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            return times;
        }
    }

    /**
     * Replaces a non-positive first value with 3.
     */
    public static int getFirstDrawActionBarTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        int time = drawActionBarTimes[0] > 0 ? drawActionBarTimes[0] : 3;
        return time;
    }

    /**
     * The result is cumulative: the second gap plus the first time. Example: pieces 2, 4, 6 give a
     * first time of 2, a second of 6 and a third of 12. Each call parses the string again.
     */
    public static int getSecondDrawActionBarTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        int time = drawActionBarTimes[1] > 0 ? drawActionBarTimes[1] : 3;
        return time + getFirstDrawActionBarTime(adInfo);
    }

    /**
     * Adds the third gap to getSecondDrawActionBarTime, which parses the config again and in turn
     * calls getFirstDrawActionBarTime.
     */
    public static int getThirdDrawActionBarTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        int time = drawActionBarTimes[2] > 0 ? drawActionBarTimes[2] : 3;
        return time + getSecondDrawActionBarTime(adInfo);
    }

    /**
     * Prefers the video first frame with the video dimensions. If StringUtils rejects the URL as
     * null or invalid, or either video dimension is 0, it switches to getMaterialOrCoverUrl with
     * the width and height of the video feature and marks usedCover. The fourth constructor
     * argument is always true.
     */
    @NonNull
    public static com.kwad.sdk.core.response.model.MaterialImageInfo buildMaterialInfo(@NonNull AdInfo adInfo) {
        boolean usedCover;
        String url = getFirstFrameUrl(adInfo);
        int videoWidth = getVideoWidth(adInfo);
        int videoHeight = getVideoHeight(adInfo);
        if (StringUtils.isNullString(url) || StringUtils.isInvalidUrl(url) || videoWidth == 0 || videoHeight == 0) {
            url = getMaterialOrCoverUrl(adInfo);
            videoWidth = getFeatureWidth(adInfo);
            videoHeight = getFeatureHeight(adInfo);
            usedCover = true;
        } else {
            usedCover = false;
        }
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + url + StringDecoder.decode("", "") + usedCover + StringDecoder.decode("", ""));
        return new com.kwad.sdk.core.response.model.MaterialImageInfo(url, videoWidth, videoHeight, true, usedCover);
    }

    /**
     * Uses the decoded fallback text when the tip bar text is empty.
     */
    public static String getWebPageTipbarText(AdInfo adInfo) {
        String webPageTipbarText = adInfo.downloadSafeInfo.webPageTipbarText;
        return !TextUtils.isEmpty(webPageTipbarText) ? webPageTipbarText : StringDecoder.decode("", "");
    }

    /**
     * Returns -1 when compliance info is absent.
     */
    public static int getMaterialJumpType(AdInfo adInfo) {
        AdInfo.ComplianceInfo complianceInfo = adInfo.downloadSafeInfo.complianceInfo;
        if (complianceInfo == null) {
            return -1;
        }
        return complianceInfo.materialJumpType;
    }

    /**
     * Order matters. A scene with ad style 2 returns a decoded text first, unless the ad has inner
     * type 7 or is a universe live ad. A null template returns another decoded text. Otherwise the
     * configured label is used, or a decoded text when it is empty.
     */
    public static String getInstallAppLabel(AdTemplate adTemplate) {
        SceneImpl adScene;
        if (adTemplate != null && (adScene = adTemplate.mAdScene) != null && adScene.getAdStyle() == 2 && !isInnerAdTypeSeven(AdTemplateHelper.getAdInfo(adTemplate)) && !isUniverseLiveAd(AdTemplateHelper.getAdInfo(adTemplate))) {
            return StringDecoder.decode("", "");
        }
        if (adTemplate == null) {
            return StringDecoder.decode("", "");
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (TextUtils.isEmpty(adInfo.adBaseInfo.installAppLabel)) {
            return StringDecoder.decode("", "");
        }
        return adInfo.adBaseInfo.installAppLabel;
    }

    /**
     * Reads the nested apiExpParam chain without null checks.
     */
    public static boolean isAggregateMiddlePageShowPathEnabled(AdTemplate adTemplate) {
        return AdTemplateHelper.getAdInfo(adTemplate).adBaseInfo.apiExpParam.aggregateMiddlePageShowPathSwitch;
    }

    /**
     * Reads the nested adDataV2 chain without null checks.
     */
    public static String getRewardWebTaskCloseTemplateId(AdTemplate adTemplate) {
        return AdTemplateHelper.getAdInfo(adTemplate).adMatrixInfo.adDataV2.rewardWebTaskCloseInfo.templateId;
    }

    /**
     * Only the ad is null-checked; downloadSafeInfo is assumed present.
     */
    @Nullable
    public static String getIntroductionInfo(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.introductionInfo;
        }
        return null;
    }

    /**
     * Unlike getProofreadedH5Url, this passes deeplinkUrl to UrlUtils even when it is empty.
     */
    public static String getProofreadedDeeplinkUrl(@NonNull AdInfo adInfo) {
        ContextService contextService = ServiceProvider.get(ContextService.class);
        return UrlUtils.proofreadUrl(contextService == null ? null : contextService.getContext(), adInfo.adConversionInfo.deeplinkUrl, isClientProofreadTimeEnabled(adInfo));
    }

    /**
     * Formats the value through formatWithArgs with a decoded pattern.
     */
    @Deprecated
    public static String formatIntValue(int value) {
        return formatWithArgs(value, StringDecoder.decode("", ""));
    }

    /**
     * Places the value between two decoded texts.
     */
    public static String intToText(int value) {
        return StringDecoder.decode("", "") + value + StringDecoder.decode("", "");
    }

    /**
     * Only ads with extra click reward qualify, and the reward time in ms must be below the video
     * duration in ms. Example: a reward time of 15 and a duration of 30 give 15000 < 30000, so
     * true.
     */
    public static boolean isRewardTimeBeforeVideoEnd(@NonNull AdInfo adInfo) {
        return isExtraClickRewardEnabled(adInfo) && getRewardTimeMs(adInfo) < getVideoDurationMs(adInfo);
    }

    /**
     * Logs a debug message before returning false for an empty push template id.
     */
    public static boolean hasPushTemplate(@NonNull AdInfo adInfo) {
        if (TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.pushTKInfo.templateId)) {
            SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return false;
        }
        return true;
    }

    /**
     * The push switch gates everything. With no stored show time (0 or less), a push may show.
     * Otherwise the time elapsed since the stored time must exceed the interval in seconds times
     * 1000, and an interval of 0 or less becomes 900 s. Example: interval 0 means more than 900000
     * ms must have passed.
     */
    public static boolean shouldShowPush(@NonNull AdInfo adInfo) {
        boolean pushSwitch = adInfo.adStyleConfInfo.adPushSwitch;
        boolean shouldShow = false;
        if (!pushSwitch) {
            return false;
        }
        long lastTime = PreferenceUtils.getLastPushShowTime();
        if (lastTime > 0) {
            long interval = adInfo.adStyleConfInfo.adPushIntervalTime;
            if (interval <= 0) {
                interval = 900;
            }
            if (System.currentTimeMillis() - lastTime > interval * 1000) {
                shouldShow = true;
            }
        } else {
            shouldShow = true;
        }
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shouldShow);
        return shouldShow;
    }

    /**
     * Requires a universe live ad, a non-empty live template id from AdMatrixHelper, and no
     * native-rendering override.
     */
    public static boolean isLiveAdUsingH5(@NonNull AdInfo adInfo) {
        return isUniverseLiveAd(adInfo) && !TextUtils.isEmpty(AdMatrixHelper.getLiveTemplateId(adInfo)) && !isUseNativeForOuterLiveAd(adInfo);
    }

    /**
     * Fills a pooled KSAdInfoData from the getters of this class; the material type is the
     * normalized one and the interaction type is the normalized operation type.
     */
    public static KSAdInfoData toKsAdInfoData(AdInfo adInfo) {
        return KSAdInfoData.obtain().setAdDescription(getAdDescription(adInfo)).setProductName(getProductName(adInfo)).setAdSource(getAdSourceDescription(adInfo)).setVideoUrl(getVideoMaterialUrl(adInfo)).setMaterialType(getMaterialType(adInfo)).setAppIconUrl(getAppIconUrl(adInfo)).setAppName(getAppName(adInfo)).setImageList(getImageList(adInfo)).setVideoCoverImageUrl(getVideoCoverUrl(adInfo)).setInteractionType(getAdOperationType(adInfo));
    }

    /**
     * Uses the same selection as getImageUrls: image feature URLs, and only for types 2 and 3.
     */
    private static List<String> getImageList(AdInfo adInfo) {
        List<String> arrayList = new ArrayList<>();
        int materialType = getMaterialType(adInfo);
        if (materialType == 2 || materialType == 3) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                    arrayList.add(materialFeature.materialUrl);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null instead of an empty string when the video feature has no cover.
     */
    private static String getVideoCoverUrl(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature = getVideoMaterialFeature(adInfo);
        if (!TextUtils.isEmpty(materialFeature.coverUrl)) {
            return materialFeature.coverUrl;
        }
        return null;
    }

    /**
     * App ads with a non-empty icon use that icon; all other ads fall back to the advertiser
     * portrait.
     */
    public static String getAppIconUrl(@NonNull AdInfo adInfo) {
        String appIconUrl = adInfo.adBaseInfo.appIconUrl;
        return (TextUtils.isEmpty(appIconUrl) || !isAppOperation(adInfo)) ? adInfo.advertiserInfo.portraitUrl : appIconUrl;
    }

    /**
     * Returns the decoded default unless the splash info carries non-empty skip tips.
     */
    @NonNull
    public static String getSkipTips(AdInfo adInfo) {
        String tips = StringDecoder.decode("", "");
        if (adInfo != null) {
            AdInfo.AdSplashInfo adSplashInfo = adInfo.adSplashInfo;
            if (adSplashInfo != null) {
                String str = adSplashInfo.skipTips;
                if (str != null && !TextUtils.isEmpty(str)) {
                    return adInfo.adSplashInfo.skipTips;
                }
            }
        }
        return tips;
    }

    /**
     * hasSkipSecond first requires a non-null ad with skipSecond >= 0; then skip type 0 or 2
     * allows skipping.
     */
    public static boolean isSkipAllowedByType(@Nullable AdInfo adInfo) {
        if (!hasSkipSecond(adInfo)) {
            return false;
        }
        int skipType = adInfo.adSplashInfo.skipType;
        return skipType == 0 || skipType == 2;
    }

    /**
     * Only countdownShow equal to 1 shows the countdown; a missing ad or splash info gives false.
     */
    public static boolean isCountdownShow(AdInfo adInfo) {
        if (adInfo == null || adInfo.adSplashInfo == null) {
            return false;
        }
        return adInfo.adSplashInfo.countdownShow == 1;
    }

    /**
     * Returns false when the ad or its download safety info is missing.
     */
    public static boolean isDownloadPauseEnabled(AdInfo adInfo) {
        if (adInfo == null || adInfo.downloadSafeInfo == null) {
            return false;
        }
        return adInfo.downloadSafeInfo.downloadPauseEnable;
    }

    /**
     * Counts from 200 to 9999 show as plain digits. From 10000 up, the count is divided by 10000
     * and formatted with a decoded DecimalFormat pattern plus a decoded suffix; 25000 becomes 2.5
     * before formatting. Counts under 200, negatives included, give null.
     */
    @Nullable
    public static String getFansCountText(@NonNull AdInfo adInfo) {
        int fansCount = adInfo.advertiserInfo.fansCount;
        if (fansCount >= 200 && fansCount < 10000) {
            return String.valueOf(fansCount);
        }
        if (fansCount >= 10000) {
            return new DecimalFormat(StringDecoder.decode("", "")).format(fansCount / 10000.0d) + StringDecoder.decode("", "");
        }
        return null;
    }

    /**
     * A null format is replaced by a decoded pattern. The pattern must accept one integer
     * argument, or String.format throws.
     */
    public static String formatWithArgs(int value, String format) {
        return String.format(format == null ? StringDecoder.decode("", "") : format, Integer.valueOf(value));
    }

    @Nullable
    public static String getPermissionInfo(AdInfo adInfo) {
        // Only the ad is null-checked; downloadSafeInfo is assumed present.
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.permissionInfo;
        }
        return null;
    }

    @Nullable
    public static String getAppPermissionInfoUrl(AdInfo adInfo) {
        // Only the ad is null-checked; downloadSafeInfo is assumed present.
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.appPermissionInfoUrl;
        }
        return null;
    }

    @Deprecated
    public static boolean isMerchantLiveReservation(@NonNull AdTemplate adTemplate) {
        // Requires reservation info that is non-null and not empty, together with innerAdType 2.
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdMatrixInfo.MerchantLiveReservationInfo reservationInfo = AdMatrixHelper.getMerchantLiveReservationInfo(adTemplate);
        boolean hasReservation = (reservationInfo == null || reservationInfo.isEmpty()) ? false : true;
        return hasReservation && adInfo.adStyleConfInfo.innerAdType == 2;
    }

    public static String getMarketUrl(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.marketUrl;
    }

    /**
     * App ads never get the extra click reward, whatever the flag says.
     */
    public static boolean isExtraClickRewardEnabled(@NonNull AdInfo adInfo) {
        if (isAppOperation(adInfo)) {
            return false;
        }
        return adInfo.adBaseInfo.extraClickReward;
    }

    /**
     * Inserts the fans text into a decoded format, then colors its first occurrence. Flag 18 is
     * Spanned.SPAN_INCLUSIVE_INCLUSIVE. Returns null when there is no fans text or the formatted
     * string does not contain it.
     */
    @Nullable
    public static SpannableString getFansCountSpannable(AdInfo adInfo, @ColorInt int color) {
        String fansCountText = getFansCountText(adInfo);
        if (fansCountText == null) {
            return null;
        }
        String format = String.format(StringDecoder.decode("", ""), fansCountText);
        int indexOf = format.indexOf(fansCountText);
        if (indexOf >= 0) {
            SpannableString spannableString = new SpannableString(format);
            spannableString.setSpan(new ForegroundColorSpan(color), indexOf, fansCountText.length() + indexOf, 18);
            return spannableString;
        }
        return null;
    }

    @Nullable
    public static String getCorporationName(AdInfo adInfo) {
        // Only the ad is null-checked; adBaseInfo is assumed present.
        if (adInfo != null) {
            return adInfo.adBaseInfo.corporationName;
        }
        return null;
    }

    /**
     * Returns a decoded text.
     */
    public static String getEmptyText() {
        return StringDecoder.decode("", "");
    }

    public static String getDownloadFilePath(AdInfo adInfo) {
        return adInfo.downloadFilePath;
    }

    public static long getCreativeId(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.creativeId;
    }

    /**
     * May come from the empty fallback feature when the ad has no usable video feature.
     */
    public static String getVideoMaterialUrl(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).materialUrl;
    }

    public static boolean isThirdDownloadSupported(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.supportThirdDownload == 1;
    }

    public static int getVideoWidth(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).videoWidth;
    }

    public static int getVideoHeight(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).videoHeight;
    }

    public static boolean isWebUriSourceDirect(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.webUriSourceType == 2;
    }

    /**
     * Reads width rather than videoWidth of the video feature; buildMaterialInfo uses it for the
     * cover fallback.
     */
    private static int getFeatureWidth(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).width;
    }

    /**
     * Reads height rather than videoHeight of the video feature; buildMaterialInfo uses it for the
     * cover fallback.
     */
    private static int getFeatureHeight(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).height;
    }

    public static long getPhotoId(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).photoId;
    }

    /**
     * Compares the normalized operation type, so only a raw value of 1 makes an app ad.
     */
    public static boolean isAppOperation(@NonNull AdInfo adInfo) {
        return getAdOperationType(adInfo) == 1;
    }

    public static int getRewardVideoInteractIntervalShow(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.intervalShow;
    }

    public static int getRewardVideoInteractDayMaxLimit(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.dayMaxLimit;
    }

    public static int getRewardVideoInteractShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.showTime;
    }

    public static int getRewardVideoInteractRewardTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.rewardTime;
    }

    public static int getRewardVideoTaskShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.showTime;
    }

    public static int getRewardVideoTaskThresholdTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.thresholdTime;
    }

    public static int getRewardVideoTaskType(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
    }

    public static boolean isRewardVideoTaskEnabled(@NonNull AdInfo adInfo) {
        return !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.templateId);
    }

    /**
     * Operation types 1 and 2 pass through and any other value becomes 0.
     */
    public static int getAdOperationType(@NonNull AdInfo adInfo) {
        int operationType = adInfo.adBaseInfo.adOperationType;
        if (operationType != 1) {
            return operationType != 2 ? 0 : 2;
        }
        return 1;
    }

    public static int getEcpm(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.ecpm;
    }

    public static int getH5Type(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.h5Type;
    }

    public static String getPreloadId(AdInfo adInfo) {
        return adInfo.adPreloadInfo.preloadId;
    }

    /**
     * Uses the normalized type; since only raw 1 maps to 1, this matches isVideoMaterialType.
     */
    public static boolean isVideoMaterial(@NonNull AdInfo adInfo) {
        return getMaterialType(adInfo) == 1;
    }

    /**
     * True when a usable image feature exists; otherwise the result depends on the featureType of
     * a newly built feature.
     */
    public static boolean isImageFeature(@NonNull AdInfo adInfo) {
        return getImageMaterialFeature(adInfo).featureType == 2;
    }

    public static long getRewardTime(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime;
    }

    public static int getSkipShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.skipShowTime;
    }

    /**
     * Converts skipShowTime from seconds to ms in long arithmetic.
     */
    public static long getSkipShowTimeMs(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.skipShowTime * 1000L;
    }

    /**
     * Converts rewardTime from seconds to ms in long arithmetic.
     */
    public static long getRewardTimeMs(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime * 1000L;
    }

    /**
     * Any nonzero switch enables the confirmation, including the default of 1 used when the style
     * config is missing.
     */
    public static boolean isRewardSkipConfirmEnabled(@NonNull AdInfo adInfo) {
        return getRewardSkipConfirmSwitch(adInfo) != 0;
    }

    public static int getVideoH5ShowPageType(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.showPageType;
    }

    public static boolean isVideoAutoLoopAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoAutoLoopAtH5;
    }

    public static boolean isVideoMutedAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoMutedAtH5;
    }

    public static boolean isVideoClickAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoClickAtH5;
    }

    public static String getAdDescription(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.adDescription;
    }

    public static String getAppName(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appName;
    }

    public static String getProductName(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.productName;
    }

    public static String getAppDownloadCountDesc(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appDownloadCountDesc;
    }

    /**
     * The score is stored in tenths, so 45 gives 4.5; 0 or a negative value gives 0.
     */
    public static float getAppScore(@NonNull AdInfo adInfo) {
        int appScore = adInfo.adBaseInfo.appScore;
        if (appScore <= 0) {
            return 0.0f;
        }
        return appScore / 10.0f;
    }

    public static boolean isClientProofreadTimeEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.enableClientProofreadTime;
    }

    /**
     * Buckets the raw score into half-star steps with a floor of 3.0: below 30 gives 3.0, 30 to 34
     * give 3.5, 35 to 39 give 4.0, 40 to 44 give 4.5, and 45 or more gives 5.0. Example: 42 gives
     * 4.5.
     */
    public static float getAppScoreStars(@NonNull AdInfo adInfo) {
        float score = adInfo.adBaseInfo.appScore;
        return score < 30.0f ? 3.0f : score < 35.0f ? 3.5f : score < 40.0f ? 4.0f : score < 45.0f ? 4.5f : 5.0f;
    }

    /**
     * Uses the decoded fallback when StringUtils.isNullString rejects the description.
     */
    public static String getAdSourceDescription(AdInfo adInfo) {
        return StringUtils.isNullString(adInfo.adBaseInfo.adSourceDescription) ? StringDecoder.decode("", "") : adInfo.adBaseInfo.adSourceDescription;
    }

    @Nullable
    public static String getAppPrivacyUrl(AdInfo adInfo) {
        // Only the ad is null-checked; downloadSafeInfo is assumed present.
        if (adInfo == null) {
            return null;
        }
        return adInfo.downloadSafeInfo.appPrivacyUrl;
    }

    @Nullable
    public static String getAppVersion(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.adBaseInfo.appVersion;
    }

    public static long getPackageSize(AdInfo adInfo) {
        if (adInfo == null) {
            return 0L;
        }
        return adInfo.adBaseInfo.packageSize;
    }

    @Nullable
    public static String getServerExt(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.serverExt;
    }

    public static boolean isFullScreenEndCardEnabled(AdInfo adInfo) {
        return adInfo.fullScreenVideoInfo.fullScreenEndCardSwitch;
    }

    public static boolean isRewardVideoEndCardEnabled(AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    public static int getActionBarType(AdInfo adInfo) {
        // Returns 0 for a null ad; adStyleConfInfo is assumed present otherwise.
        return adInfo == null ? 0 : adInfo.adStyleConfInfo.actionBarType;
    }

    public static int getEndCardType(AdInfo adInfo) {
        // Returns 0 for a null ad; adStyleConfInfo is assumed present otherwise.
        return adInfo == null ? 0 : adInfo.adStyleConfInfo.endCardType;
    }

    public static int getConfirmCardType(AdInfo adInfo) {
        // Returns 0 for a null ad; adStyleConfInfo is assumed present otherwise.
        return adInfo == null ? 0 : adInfo.adStyleConfInfo.confirmCardType;
    }

    @NonNull
    public static String getRawUserName(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.rawUserName;
    }

    // Server material type 5 maps to 3; unknown types map to 0
    public static int getMaterialType(AdInfo adInfo) {
        // Raw types 1, 2 and 8 pass through unchanged, so 3 is the only value that differs from
        // its raw source.
        int materialType = adInfo.adMaterialInfo.materialType;
        if (materialType != 1) {
            if (materialType != 2) {
                if (materialType != 5) {
                    return materialType != 8 ? 0 : 8;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    public static int getActionBarCardType(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType;
    }

    public static String getLiveStreamId(AdInfo adInfo) {
        return adInfo.adBaseInfo.liveStreamId;
    }

    public static boolean isVideoMaterialType(AdInfo adInfo) {
        // Compares the raw material type, without the normalization of getMaterialType.
        return adInfo.adMaterialInfo.materialType == 1;
    }

    public static boolean needsDeeplinkReplaceAdapta(AdInfo adInfo) {
        return adInfo.adConversionInfo.needDeeplinkReplaceAdapta;
    }

    public static boolean isKeepPlayingSupported(AdInfo adInfo) {
        return adInfo.adConversionInfo.isSupportKeepPlaying;
    }

    public static long getKeepPlayingBackOffTime(AdInfo adInfo) {
        return adInfo.adConversionInfo.keepPlayingBackOffTime;
    }

    public static boolean isSecWindowPopEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopSwitch;
    }

    public static boolean isSecWindowPopNoWifiEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopNoWifiSwitch;
    }

    public static boolean isWebPageTipbarEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.webPageTipbarSwitch;
    }

    /**
     * Groups the raw status: 0 becomes 1, 1 to 4 become 2, 8 becomes 3, and a null ad or any other
     * status becomes 0.
     */
    public static int getStatusCategory(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        int status = adInfo.status;
        if (status == 0) {
            return 1;
        }
        return (1 == status || 2 == status || 3 == status || 4 == status) ? 2 : 8 == status ? 3 : 0;
    }

    public static int getStatus(AdInfo adInfo) {
        return adInfo.status;
    }

    @Nullable
    public static String getIntroductionInfoUrl(AdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        // Only the ad is null-checked; downloadSafeInfo is assumed present.
        return adInfo.downloadSafeInfo.introductionInfoUrl;
    }

    public static String getAdvertiserBrief(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.brief;
    }

    public static String getAdvertiserPortraitUrl(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.portraitUrl;
    }

    @Deprecated
    public static boolean isInnerAdTypeFourOrFive(@NonNull AdInfo adInfo) {
        int innerAdType = adInfo.adStyleConfInfo.innerAdType;
        // Both inner types 4 and 5 give true.
        return innerAdType == 4 || innerAdType == 5;
    }

    @Deprecated
    public static boolean isInnerAdTypeSeven(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 7;
    }

    public static boolean isUniverseLiveAd(@NonNull AdInfo adInfo) {
        // Needs universeLiveType 1 and also a nonzero advertiser user id.
        return adInfo.adBaseInfo.universeLiveType == 1 && getAdvertiserUserId(adInfo) != 0;
    }

    public static String getAppDownloadUrl(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.appDownloadUrl;
    }

    public static AdProductInfo getAdProductInfo(AdInfo adInfo) {
        return adInfo.adProductInfo;
    }

    public static int getPushShowAfterTimeMs(@NonNull AdInfo adInfo) {
        // Multiplies seconds by 1000 in int arithmetic, unlike the long conversions elsewhere.
        return adInfo.adStyleConfInfo.adPushShowAfterTime * 1000;
    }

    private static boolean isUseNativeForOuterLiveAd(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.useNativeForOuterLiveAd;
    }

    public static long getCallBackAdvanceMs(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.callBackAdvanceMs;
    }

    public static boolean isServerCheckEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.serverCheckSwitch;
    }

    public static boolean isRewardAdvanceEnabled(AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.rewardAdvanceSwitch;
    }

    public static long getAdvertiserUserId(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.userId;
    }

    public static AdInfo.CutRuleInfo getCutRuleInfo(AdInfo adInfo) {
        return adInfo.adSplashInfo.cutRuleInfo;
    }

    public static int getSplashEndCardShowSecond(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond;
    }

    public static boolean isSplashEndCardShowCountDown(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowCountDown;
    }

    public static int getRetainWindowBasedAdShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowBasedAdShowCount;
    }

    public static int getRetainWindowDailyShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowDailyShowCount;
    }

    public static int getRetainWindowStyle(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowStyle;
    }

    public static String getRetainWindowText(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowText;
    }

    public static boolean isCycleAggregateEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateSwitch;
    }

    public static int getCycleAggregateStyle(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateStyle;
    }

    public static int getCycleAggregateInterval(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateInterval;
    }

    public static int getCycleAggregateDailyShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateDailyShowCount;
    }


    public static boolean isSkipTypeSecondOrThird(@NonNull AdInfo adInfo) {
        int skipType = adInfo.adSplashInfo.skipType;
        // Both skip types 2 and 3 give true.
        return skipType == 2 || skipType == 3;
    }

    public static boolean hasSkipSecond(@Nullable AdInfo adInfo) {
        // A skipSecond of 0 counts as present; only negative values or a null ad give false.
        return adInfo != null && adInfo.adSplashInfo.skipSecond >= 0;
    }

    public static boolean isImpressionStatisticalChangeEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adSplashInfo.impressionStatisticalChangeSwitch;
    }

    public static int getImpressionLimitPercent(@NonNull AdInfo adInfo) {
        // The valid range is greater than 0 up to 1. Any other value is replaced by 0.7, and the
        // result is the percentage truncated to int, so 0.5 gives 50.
        double limitSize = adInfo.adSplashInfo.impressionLimitSize;
        if (limitSize <= 0.0d || limitSize > 1.0d) {
            limitSize = 0.7d;
        }
        return (int) (limitSize * 100.0d);
    }

    public static String getSdkExtraData(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.sdkExtraData;
    }

    @Deprecated
    public static boolean isInnerAdTypeThree(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 3;
    }

    public static boolean isAdvertiserFollowed(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.followed;
    }

    @Deprecated
    public static boolean isInnerAdTypeOne(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 1;
    }
}
