/*
 * Adapts Android's MediaPlayer to VideoPlayer by forwarding each call to one MediaPlayer. The
 * constructor routes MediaPlayer's prepared and completion events into PlayerBase's notify
 * methods. MediaPlayer's state order applies: set the source, call prepareAsync, then call start
 * once the prepared listener fires.
 */
package com.kwad.sdk.core.video.player;

import android.media.MediaPlayer;

import java.io.IOException;

// Plays through Android's MediaPlayer.
public class SystemPlayer extends PlayerBase {
    /**
     * Created once with the object and final, so after release this player cannot play again and a
     * new SystemPlayer is needed.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    public SystemPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                notifyPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyCompletion();
            }
        });
    }

    @Override
    public int getMediaPlayerType() {
        return 1;
    }

    @Override
    public void setDataSource(String url) throws IOException {
        mediaPlayer.setDataSource(url);
    }

    @Override
    public void prepareAsync() {
        // Returns at once, and readiness is reported later through notifyPrepared.
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }
}
