/*
 * Collects the SDK's log output for tests: debug messages go to debug and info messages to info,
 * without their tags. Every other level and stack trace is dropped.
 */
package com.kwad.sdk;

import com.kwad.sdk.core.log.appender.LogAppender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Keeps the SDK log lines: info lines in info, debug lines in debug.
public final class RecordingLogAppender implements LogAppender {
    /**
     * Copy-on-write lists, so lines added on SDK background threads can be read by the test thread
     * without a ConcurrentModificationException.
     */
    public final List<String> info = new CopyOnWriteArrayList<>();
    public final List<String> debug = new CopyOnWriteArrayList<>();

    @Override
    public void d(String tag, String msg) {
        debug.add(msg);
    }

    @Override
    public void i(String tag, String msg) {
        info.add(msg);
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg, boolean flagged) {
    }

    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void v(String tag, String msg, boolean flagged) {
    }

    @Override
    public void printStackTraceOnly(Throwable throwable) {
    }
}
