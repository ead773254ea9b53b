/*
 * Stand-in for the Aliyun VOD player SDK's player interface (com.aliyun.vodplayer.media, a vendored AAR that no
 * registry serves): only the video scaling modes that the app's player views are told to use.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
