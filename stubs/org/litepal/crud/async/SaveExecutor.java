/*
 * Stand-in for LitePal (not served, see LitePalSupport): an asynchronous save. The record is saved on a background
 * thread; the listener hears the result on the main thread.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private final LitePalSupport record;

    public SaveExecutor(LitePalSupport record) {
        this.record = record;
    }

    public void listen(SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = record.save();
            if (callback != null) main.post(() -> callback.onFinish(success));
        }).start();
    }
}
