/*
 * Passes a throwable to SdkLogger.printStackTraceOnly and does nothing else with it.
 */
package com.kwad.sdk.service;

import com.kwad.sdk.core.log.SdkLogger;

public final class ExceptionReporter {
    public static void gatherException(Throwable throwable) {
        SdkLogger.printStackTraceOnly(throwable);
    }
}
