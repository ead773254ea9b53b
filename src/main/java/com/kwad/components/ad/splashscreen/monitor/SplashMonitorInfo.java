/*
 * Splash monitoring record with public fields for load, check, cache, material, interaction,
 * template and render timings; it declares no methods, so each report carries only what its caller
 * sets.
 */
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class SplashMonitorInfo extends BaseResponseModel {
    public int status;
    public int type;
    public String preloadId;
    public int checkStatus;
    public long loadDataTime;
    public long beforeLoadDataTime;
    public long checkDataTime;
    public long loadAndCheckDataTime;
    public long costTime;
    public List<String> ids;
    public int count;
    public long cacheValidTime;
    public long size;
    public String url;
    public long creativeId;
    public int materialType;
    public int totalCount;
    /**
     * The list fields are null until assigned; creativeIds holds strings even though the single
     * creativeId field is a long.
     */
    public List<String> creativeIds;
    public List<String> preloadIds;
    public long posId;
    public int viewSource;
    /**
     * Holds boxed Integer values, so elements may be null and unboxing a null element throws
     * NullPointerException.
     */
    public List<Integer> elementTypes;
    public String interactiveStyle;
    public String interactivityDefaultStyle;
    public long showEndTime;
    /**
     * Booleans like this one and isWebTimeout default to false when never set.
     */
    public boolean isRotateComposeTimeout;
    public long tkDefaultTimeout;
    public int soSource;
    public long soLoadTime;
    public int offlineSource;
    public long offlineLoadTime;
    public long tkFileLoadTime;
    public long tkInitTime;
    public long tkRenderTime;
    public long nativeLoadTime;
    public boolean isWebTimeout;
    public long webLoadTime;
    public String templateId;
    public int templateVersionCode;
    public long tkTotalTime;
    public int actionType;
    public int callbackType;
    public long tkRenderType;
    public long loadProcessType;
}
