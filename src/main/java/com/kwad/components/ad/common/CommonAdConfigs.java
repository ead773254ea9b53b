package com.kwad.components.ad.common;

// The config items of this ad type; none are part of this build.
public final class CommonAdConfigs {
    public static void init() {
    }
}
