package com.kwad.components.ad.splashscreen.config;

// The config items of this ad type; none are part of this build.
public final class SplashConfigs {
    public static void init() {
    }
}
