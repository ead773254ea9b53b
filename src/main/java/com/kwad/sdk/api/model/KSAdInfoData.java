/*
 * Carries the display fields of one ad for the host app. Values go in through chained setters,
 * each returning this, and come out through matching getters with no checks or conversion in
 * between.
 */
package com.kwad.sdk.api.model;

import java.util.List;

// The ad's display fields handed to the host app.
public class KSAdInfoData {
    private String adDescription;
    private String productName;
    private String adSource;
    private String videoUrl;
    /**
     * Fields never set read back as 0 for the ints and as null for the strings and the list.
     */
    private int materialType;
    private String appIconUrl;
    private String appName;
    private List<String> imageList;
    private String videoCoverImageUrl;
    private int interactionType;

    /**
     * Makes a fresh instance on every call, so two results never share state.
     */
    public static KSAdInfoData obtain() {
        return new KSAdInfoData();
    }

    /**
     * Returning this lets a whole ad be built in one chain, for example
     * obtain().setAppName(name).setVideoUrl(url).
     */
    public KSAdInfoData setAdDescription(String adDescription) {
        this.adDescription = adDescription;
        return this;
    }

    public KSAdInfoData setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public KSAdInfoData setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public KSAdInfoData setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public KSAdInfoData setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public KSAdInfoData setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
        return this;
    }

    public KSAdInfoData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show through
     * getImageList().
     */
    public KSAdInfoData setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public KSAdInfoData setVideoCoverImageUrl(String videoCoverImageUrl) {
        this.videoCoverImageUrl = videoCoverImageUrl;
        return this;
    }

    public KSAdInfoData setInteractionType(int interactionType) {
        this.interactionType = interactionType;
        return this;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getVideoCoverImageUrl() {
        return videoCoverImageUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }
}
