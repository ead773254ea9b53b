/*
 * Log sink contract: one method per level, boolean-flag overloads for w and v, and one for a bare
 * throwable.
 */
package com.kwad.sdk.core.log.appender;

public interface LogAppender {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, boolean flagged);

    void v(String tag, String msg);

    void v(String tag, String msg, boolean flagged);

    void printStackTraceOnly(Throwable throwable);
}
