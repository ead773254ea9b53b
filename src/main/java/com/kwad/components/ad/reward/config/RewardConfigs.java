package com.kwad.components.ad.reward.config;

// The config items of this ad type; none are part of this build.
public final class RewardConfigs {
    public static void init() {
    }
}
