/*
 * Holds two process-wide flags, debug and custom player, both false until code reassigns them.
 */
package com.kwad.framework.config;

public final class AppConfig {
    public static boolean isDebug = false;
    public static boolean enableCustomPlayer = false;
}
