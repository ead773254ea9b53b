/*
 * Video load record: start and end times, duration, load status, URL, llsid, creativeId, sourceId
 * and an extra string, all public and unset by default.
 */
package com.kwad.components.core.video.load.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class VideoLoadInfo extends BaseResponseModel {
    public long startTime;
    public long endTime;
    public long videoDuration;
    public int loadStatus;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long sourceId;
    public String extra;
}
