/*
 * Web view event record: public fields only, numbers default to 0 and strings to null.
 */
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class FeedWebViewInfo extends BaseResponseModel {
    public String event;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;
}
