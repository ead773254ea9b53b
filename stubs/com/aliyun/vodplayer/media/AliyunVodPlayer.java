/*
 * Stand-in for the Aliyun VOD player SDK's player (com.aliyun.vodplayer, a vendor AAR that no registry serves). It
 * takes a play authorisation as its source and reports it prepared; started, it reports the video completed. It
 * decodes nothing.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AliyunPlayAuth source;
    private boolean prepared;
    private boolean playing;
    private boolean autoPlay;
    private String cacheDir;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private SurfaceHolder display;

    public AliyunVodPlayer(Context context) {
    }

    /** Caches played video in [saveDir] (at most [maxDuration] seconds, [maxSize] MB) when [enable]. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        cacheDir = enable ? saveDir : null;
    }

    /** The surface the video is to be drawn on; this stand-in draws nothing on it. */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** The display's size or format changed; nothing is drawn, so nothing is redrawn. */
    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void prepareAsync(AliyunPlayAuth auth) {
        source = auth;
        prepared = false;
        playing = false;
        main.post(() -> {
            if (source != auth) return;
            prepared = true;
            if (preparedListener != null) preparedListener.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        AliyunPlayAuth playingSource = source;
        main.post(() -> {
            if (!playing || source != playingSource) return;
            playing = false;
            if (completionListener != null) completionListener.onCompletion();
        });
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        prepared = false;
        source = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public AliyunPlayAuth getSource() {
        return source;
    }
}
