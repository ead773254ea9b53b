package com.kwad.sdk.core.response.model;

// An ad image with its size; usedCover when the video cover stands in for it.
public class MaterialImageInfo {
    public final String url;
    public final int width;
    public final int height;
    public final boolean isVideo;
    public final boolean usedCover;

    public MaterialImageInfo(String url, int width, int height, boolean isVideo, boolean usedCover) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.isVideo = isVideo;
        this.usedCover = usedCover;
    }
}
