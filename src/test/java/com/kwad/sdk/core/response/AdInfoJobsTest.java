/*
 * Checks AdInfoHelper's derivations from an AdInfo: conversion to the host's KSAdInfoData, the
 * icon choice for non-app ads, the impression-limit percentage, splash skip permission and video
 * orientation. Each test starts from appVideoAd, a minimal ad with base, advertiser and material
 * info and one video feature, and changes only the fields its case needs.
 */
package com.kwad.sdk.core.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdInfoJobsTest {
    /**
     * Builds an ad with operation type 1 and material type 1 whose single feature of type 1
     * carries the video and cover URLs that toKsAdInfoData reads.
     */
    private static AdInfo appVideoAd() {
        AdInfo ad = new AdInfo();
        ad.adBaseInfo = new AdInfo.AdBaseInfo();
        ad.adBaseInfo.adOperationType = 1;
        ad.adBaseInfo.appName = "Shop";
        ad.adBaseInfo.appIconUrl = "https://cdn.test/icon.png";
        ad.advertiserInfo = new AdInfo.AdvertiserInfo();
        // An empty advertiser object is set so tests can fill in the portrait later.
        ad.adMaterialInfo = new AdInfo.AdMaterialInfo();
        ad.adMaterialInfo.materialType = 1;
        AdInfo.AdMaterialInfo.MaterialFeature video = new AdInfo.AdMaterialInfo.MaterialFeature();
        video.featureType = 1;
        video.materialUrl = "https://cdn.test/ad.mp4";
        video.coverUrl = "https://cdn.test/cover.jpg";
        ad.adMaterialInfo.materialFeatureList = Collections.singletonList(video);
        return ad;
    }

    @Test
    public void j15_adFieldsBecomeTheHostsAdInfoData() {
        KSAdInfoData data = AdInfoHelper.toKsAdInfoData(appVideoAd());

        // Video and cover URLs come from the single material feature, icon and name from
        // adBaseInfo.
        assertEquals("https://cdn.test/ad.mp4", data.getVideoUrl());
        assertEquals("https://cdn.test/icon.png", data.getAppIconUrl());
        assertEquals("https://cdn.test/cover.jpg", data.getVideoCoverImageUrl());
        assertEquals("Shop", data.getAppName());
        assertEquals(1, data.getMaterialType());
        // The interaction type follows the adOperationType of 1 set in appVideoAd.
        assertEquals(1, data.getInteractionType());
    }

    @Test
    public void nonAppAdShowsTheAdvertiserPortraitAndImpressionLimitDefaultsToSeventyPercent() {
        AdInfo ad = appVideoAd();
        ad.adBaseInfo.adOperationType = 2;
        ad.advertiserInfo.portraitUrl = "https://cdn.test/portrait.png";
        ad.adSplashInfo = new AdInfo.AdSplashInfo();

        // With adOperationType 2 the icon comes from the advertiser portrait, not from appIconUrl.
        assertEquals("https://cdn.test/portrait.png", AdInfoHelper.getAppIconUrl(ad));
        // With impressionLimitSize left at its default the percent is 70; setting it to 0.5 gives
        // 0.5 × 100 = 50.
        assertEquals(70, AdInfoHelper.getImpressionLimitPercent(ad));
        ad.adSplashInfo.impressionLimitSize = 0.5d;
        assertEquals(50, AdInfoHelper.getImpressionLimitPercent(ad));
    }

    @Test
    public void splashSkipIsAllowedByItsTypeAndNotForAMissingAd() {
        AdInfo ad = appVideoAd();
        ad.adSplashInfo = new AdInfo.AdSplashInfo();
        ad.adSplashInfo.skipType = 2;
        // skipType 2 permits skipping.
        assertTrue(AdInfoHelper.isSkipAllowedByType(ad));
        // A null ad returns false instead of throwing.
        assertFalse(AdInfoHelper.isSkipAllowedByType(null));
    }

    @Test
    public void wideVideoIsLandscapeAndTallVideoIsNot() {
        AdInfo ad = appVideoAd();
        AdInfo.AdMaterialInfo.MaterialFeature video = ad.adMaterialInfo.materialFeatureList.get(0);
        // 1920 by 1080 has width at least height, so it counts as landscape or square; swapping to
        // 1080 by 1920 makes it tall.
        video.videoWidth = 1920;
        video.videoHeight = 1080;
        assertTrue(AdInfoHelper.isVideoLandscapeOrSquare(ad));

        video.videoWidth = 1080;
        video.videoHeight = 1920;
        assertFalse(AdInfoHelper.isVideoLandscapeOrSquare(ad));
    }
}
