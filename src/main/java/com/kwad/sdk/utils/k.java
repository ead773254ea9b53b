/*
 * bP reads the app's version name from its own package info and returns the empty string if the
 * lookup throws.
 */
package com.kwad.sdk.utils;

import android.content.Context;

public final class k {
    // the app's version name
    public static String bP(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
