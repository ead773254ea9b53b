/*
 * Carries a status plus watch and like totals as a response model; the watching and liking user
 * counts come both as ints and as strings ready to show.
 */
package com.kwad.components.core.webview.jshandler.live;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class LiveStatus extends BaseResponseModel {
    public int status;
    public long totalWatchingDuration;
    public int watchingUserCount;
    public String displayWatchingUserCount;
    public long liveDuration;
    public int likeUserCount;
    public String displayLikeUserCount;
}
