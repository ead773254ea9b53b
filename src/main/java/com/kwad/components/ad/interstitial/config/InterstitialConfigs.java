package com.kwad.components.ad.interstitial.config;

// The config items of this ad type; none are part of this build.
public final class InterstitialConfigs {
    public static void init() {
    }
}
