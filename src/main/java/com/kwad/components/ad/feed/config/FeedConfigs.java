package com.kwad.components.ad.feed.config;

// The config items of this ad type; none are part of this build.
public final class FeedConfigs {
    public static void init() {
    }
}
