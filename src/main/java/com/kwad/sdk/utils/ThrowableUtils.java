/*
 * Formats a throwable's full stack trace as a string through Android's Log.
 */
package com.kwad.sdk.utils;

import android.util.Log;

public final class ThrowableUtils {
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
