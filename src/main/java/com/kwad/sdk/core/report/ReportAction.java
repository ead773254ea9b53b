/*
 * Report event model that AdReporter fills with url, source, fail reason, position and llsid
 * before ReportManager logs its toJson output. Most fields are raw numbers or strings with zero or
 * null defaults. Nested values are JSONObject, JSONArray, URLPackage or ReportCountInfo. The class
 * itself sets no field except actionType through its constructor.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportAction extends BaseResponseModel {
    public long timestamp;
    public String sessionId;
    public long sequence;
    public long listId;
    public long actionType;
    public String payload;
    /**
     * AdReporter copies llsid and posId here from the ad template when one is given.
     */
    public long llsid;
    public JSONObject extraData;
    public JSONObject impressionExtraData;
    public long posId;
    public int contentType;
    public int realShowType;
    public long photoId;
    public long position;
    public long pagePosition;
    public long videoDuration;
    public long playedDuration;
    public long startDuration;
    public long blockDuration;
    public long blockTimes;
    public long intervalDuration;
    public long allIntervalDuration;
    public long totalDuration;
    public int contentSourceType;
    public int slideType;
    public String entryPageSource;
    /**
     * Both URLPackage references are null unless a caller sets them.
     */
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public com.kwad.sdk.core.scene.URLPackage referUrlPackage;
    public long entryId;
    public String tabName;
    public JSONArray appList;
    public JSONArray runningAppList;
    /**
     * ReportCounter's nested count model, null by default like every object field here.
     */
    public ReportCounter.ReportCountInfo reportCountInfo;
    public int downloadSource;
    public int itemClickType;
    public int playerType;
    public int itemType;
    public int clickSource;
    /**
     * AdReporter stores the scheme url here.
     */
    public String actionUrl;
    public String errorMsg;
    public int errorCode;
    public long creativeId;
    /**
     * AdReporter sets this, passing "failed" on the failure path.
     */
    public String failReason;
    public JSONObject adExtraData;
    public JSONArray reportItems;
    public long downloadDuration;
    public int pageType;
    public int downloadStatus;
    public int installStatus;
    public int guideTimes;
    public JSONArray trackingItems;
    public boolean autoTriggered;
    public String packageName;
    /**
     * Set by AdReporter from its source argument.
     */
    public int reportSource;
    public long clickTime;
    public long closeTime;
    public int closeType;
    public String sourceApp;
    public long loadDuration;
    public long renderDuration;
    public long showDuration;
    public long cacheDuration;
    public String videoUrl;
    public String resourceUrl;
    public long fileSize;
    public long downloadedSize;
    public int downloadType;
    public JSONArray retryItems;
    public long elapsedTime;
    public JSONArray hostItems;
    public String sourcePackage;
    public String targetPackage;
    public String installerName;
    public String sceneName;
    public String pageName;
    public int abTestFlag;
    public String experimentInfo;
    public String extraInfo;
    public String trace;
    public int networkType;
    public int orientation;
    public String sdkVersion;
    public String pluginVersion;
    public String hostVersion;
    public int sdkType;
    public long pageStartTime;
    public long pageResumeTime;
    public long firstFrameTime;
    public String templateId;
    public String templateVersion;
    public int playerFlags;

    /**
     * Leaves actionType at 0. AdReporter uses this form and never sets a type, so ReportManager
     * logs its reports under the tag 0.
     */
    public ReportAction() {
    }

    /**
     * Sets only the action type; every other field keeps its default.
     */
    public ReportAction(long actionType) {
        this.actionType = actionType;
    }
}
