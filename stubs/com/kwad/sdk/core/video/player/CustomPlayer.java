/*
 * prepareAsync needs setDataSource first; it and start post their notices to the main looper, and
 * release drops any notice still pending.
 */
package com.kwad.sdk.core.video.player;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the SDK's own player, whose native engine is not in this build: it accepts a source,
// reports prepared, and reports completed when started.
public class CustomPlayer extends PlayerBase {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int option;
    private boolean optionEnabled;
    private String dataSource;

    public CustomPlayer(int option) {
        this.option = option;
    }

    public void setOptionEnabled(boolean optionEnabled) {
        this.optionEnabled = optionEnabled;
    }

    @Override
    public int getMediaPlayerType() {
        return 2;
    }

    @Override
    public void setDataSource(String url) {
        this.dataSource = url;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyPrepared();
            }
        });
    }

    @Override
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyCompletion();
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
