/*
 * Reward ad monitoring record: a long list of public fields covering load, download, render, task
 * and layout values, with no declared methods, so a report contains only what callers set and
 * other fields stay 0, false or null.
 */
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardMonitorInfo extends BaseResponseModel {
    public int loadType;
    public int loadStatus;
    public int adCount;
    public long loadDataDuration;
    public long downloadDuration;
    public long totalDuration;
    public int downloadType;
    public long downloadSize;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long dataLoadInterval;
    public long dataDownloadInterval;
    public int adSceneType;
    public long renderDuration;
    public long currentDuration;
    public int pageStatus;
    public int rewardType;
    public int taskType;
    public int taskStep;
    public long posId;
    public int materialType;
    /**
     * Held as a String, unlike materialType and the other type fields here, which are ints.
     */
    public String materialRenderType;
    public int operationType;
    public int tkRenderType;
    /**
     * A String here, while FeedPageInfo and SplashMonitorInfo keep callbackType as int and
     * InterstitialReportInfo as long.
     */
    public String callbackType;
    public boolean enableRewardLayoutOptimise;
    public boolean enableFullscreenLayoutOptimise;
    public int rewardTaskType;
    public String interceptReason;
}
