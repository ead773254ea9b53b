/*
 * Carries two int codes as public fields, one for the player type and one for the player behavior.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class VideoPlayerStatus extends BaseResponseModel {
    public int mVideoPlayerType;
    public int mVideoPlayerBehavior;
}
