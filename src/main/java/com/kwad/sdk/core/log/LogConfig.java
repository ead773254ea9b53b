/*
 * Process-wide debug switch, false until some code sets it.
 */
package com.kwad.sdk.core.log;

public final class LogConfig {
    public static Boolean debugMode = false;
}
