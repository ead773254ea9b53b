/*
 * Stand-in for the Umeng share SDK (not served): its global switches.
 */
package com.umeng.socialize;

public class Config {
    private static boolean miniPreview;

    public static void setMiniPreView() {
        miniPreview = true;
    }

    public static boolean isMiniPreView() {
        return miniPreview;
    }
}
