/*
 * Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served; it needs media codecs that the test phone
 * lacks). A player built by ExoPlayer.Builder accepts a source and, once prepared, reports ready when the source is
 * a readable file and an error otherwise; playing with a surface set reports the first frame rendered, and a
 * source played without repeat reports ended. Listeners hear on the thread that built the player. Nothing is
 * decoded or drawn.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ExoPlayer extends Player {

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new Impl(context);
        }
    }

    final class Impl implements ExoPlayer {
        private final Handler handler;
        private final List<Listener> listeners = new ArrayList<>();
        private MediaItem mediaItem;
        private SurfaceView surfaceView;
        private int repeatMode = REPEAT_MODE_OFF;
        private float volume = 1f;
        private boolean playWhenReady;
        private int state = STATE_IDLE;
        private boolean firstFrameRendered;
        private boolean released;

        Impl(Context context) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : context.getMainLooper());
        }

        @Override
        public void addListener(Listener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void setMediaItem(MediaItem mediaItem) {
            this.mediaItem = mediaItem;
        }

        @Override
        public void setVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
        }

        @Override
        public int getRepeatMode() {
            return repeatMode;
        }

        @Override
        public void setVolume(float volume) {
            this.volume = volume;
        }

        @Override
        public float getVolume() {
            return volume;
        }

        @Override
        public void prepare() {
            handler.post(() -> {
                if (released) return;
                if (!isPlayable()) {
                    state = STATE_IDLE;
                    PlaybackException error = new PlaybackException("Source error", null,
                            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
                    for (Listener l : new ArrayList<>(listeners)) l.onPlayerError(error);
                    return;
                }
                changeState(STATE_READY);
                play();
            });
        }

        @Override
        public void setPlayWhenReady(boolean playWhenReady) {
            this.playWhenReady = playWhenReady;
            handler.post(() -> {
                if (released) return;
                for (Listener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(this.playWhenReady, state);
                play();
            });
        }

        @Override
        public boolean getPlayWhenReady() {
            return playWhenReady;
        }

        @Override
        public int getPlaybackState() {
            return state;
        }

        @Override
        public void release() {
            released = true;
            listeners.clear();
            handler.removeCallbacksAndMessages(null);
        }

        private void play() {
            if (!playWhenReady || state != STATE_READY) return;
            if (surfaceView != null && !firstFrameRendered) {
                firstFrameRendered = true;
                for (Listener l : new ArrayList<>(listeners)) l.onRenderedFirstFrame();
            }
            if (repeatMode == REPEAT_MODE_OFF) changeState(STATE_ENDED);
        }

        private void changeState(int newState) {
            state = newState;
            for (Listener l : new ArrayList<>(listeners)) {
                l.onPlayerStateChanged(playWhenReady, newState);
                l.onPlaybackStateChanged(newState);
            }
        }

        private boolean isPlayable() {
            if (mediaItem == null || mediaItem.uri == null) return false;
            Uri uri = mediaItem.uri;
            String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
            return path != null && new File(path).isFile() && new File(path).length() > 0;
        }
    }
}
