/*
 * Each method returns one value as it stands from Build, the default Locale or the context's
 * DisplayMetrics; Lj gives the brand, La the model, Lc the manufacturer and Lm the API level.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

// The device's build and screen.
public final class bh {
    public static String Lj() {
        return Build.BRAND;
    }

    public static String La() {
        return Build.MODEL;
    }

    public static String Lc() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int Lm() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * getLanguage gives only the language code, while getLocale also carries country and variant,
     * as Locale.toString joins them.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
