/*
 * Holds feed page measurements as public fields on a BaseResponseModel subclass, with a nested
 * model for per-material entries; no method here sets or checks any value, so unset numbers stay 0
 * and strings and the list stay null.
 */
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class FeedPageInfo extends BaseResponseModel {
    public int status;
    public int loadStatus;
    public int adNum;
    public int type;
    public long loadType;
    public long loadDataDuration;
    public long resourceLoadDuration;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public long convertDuration;
    public String extMsg;
    public String abParams;
    public int callbackType;
    /**
     * Null until assigned, so code that reads it must check for null before iterating.
     */
    public List<FeedPageInfo.FeedMaterialInfo> materialInfoList;

    /**
     * Static nested, so it can be built without a FeedPageInfo instance.
     */
    public static class FeedMaterialInfo extends BaseResponseModel {
        public int materialType;
        public String materialUrl;
        public long creativeId;
    }
}
