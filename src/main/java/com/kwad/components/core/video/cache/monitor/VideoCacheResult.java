/*
 * Video cache result record: code and msg, the video URL, llsid, creativeId, cost time and an
 * extra info string.
 */
package com.kwad.components.core.video.cache.monitor;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class VideoCacheResult extends BaseResponseModel {
    public int code;
    public String msg;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long costTime;
    public String extraInfo;
}
