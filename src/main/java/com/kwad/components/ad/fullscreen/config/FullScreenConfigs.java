package com.kwad.components.ad.fullscreen.config;

// The config items of this ad type; none are part of this build.
public final class FullScreenConfigs {
    public static void init() {
    }
}
