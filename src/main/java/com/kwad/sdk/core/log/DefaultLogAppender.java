/*
 * Forwards each LogAppender call to the android.util.Log method of the same level, with tag and
 * message unchanged.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.core.log.appender.LogAppender;

// Writes the SDK log to logcat.
public final class DefaultLogAppender implements LogAppender {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The flag is ignored, so the output matches the two-argument w.
     */
    @Override
    public void w(String tag, String msg, boolean flagged) {
        Log.w(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void v(String tag, String msg, boolean flagged) {
        Log.v(tag, msg);
    }

    @Override
    public void printStackTraceOnly(Throwable throwable) {
        // The throwable is logged at warn level with an empty tag, and Log.w prints its stack
        // trace.
        Log.w("", throwable);
    }
}
