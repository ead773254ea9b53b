/*
 * Describes one hybrid page load: scene and version, load type and state, a timing interval,
 * failure state and reason, and the page and package urls. Fields are public but also set through
 * setters that return this, so a message can be built in one chain such as new
 * HybridLoadMsg().setSceneId(id).setState(state).
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class HybridLoadMsg extends BaseResponseModel {
    public String sceneId;
    public String h5Version;
    public int loadType;
    public int state;
    /**
     * The interval is kept as text, so any number must be turned into a string before it is set.
     */
    public String interval;
    public int failState;
    public String failReason;
    public String url;
    public String packageUrl;

    public HybridLoadMsg setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public HybridLoadMsg setH5Version(String h5Version) {
        this.h5Version = h5Version;
        return this;
    }

    public HybridLoadMsg setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public HybridLoadMsg setState(int state) {
        this.state = state;
        return this;
    }

    public HybridLoadMsg setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public HybridLoadMsg setFailState(int failState) {
        this.failState = failState;
        return this;
    }

    public HybridLoadMsg setFailReason(String failReason) {
        this.failReason = failReason;
        return this;
    }

    public HybridLoadMsg setUrl(String url) {
        this.url = url;
        return this;
    }

    public HybridLoadMsg setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
        return this;
    }
}
