/*
 * Stand-in for the Aliyun VOD player SDK's player interface (not served): its video scaling modes, which the
 * app's video views accept, and the prepared and completion listeners of AliyunVodPlayer.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }
}
