/*
 * Stand-in for the Aliyun VOD player SDK's player interface (not served): only its video scaling modes, which the
 * app's video views accept.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
