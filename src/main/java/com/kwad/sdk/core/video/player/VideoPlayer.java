/*
 * Declares the playback calls a player offers and two callbacks that hand back the player they
 * fire for. PlayerBase stores the callbacks, and SystemPlayer implements the calls over
 * MediaPlayer.
 */
package com.kwad.sdk.core.video.player;

public interface VideoPlayer {
    interface OnPreparedListener {
        void onPrepared(VideoPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(VideoPlayer player);
    }

    void setDataSource(String url) throws java.io.IOException;

    void prepareAsync();

    void start();

    void pause();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
}
