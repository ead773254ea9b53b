/*
 * Reads device identifiers: getDeviceId and getOaid take the ServiceProvider context and give the
 * empty string without one, while cu, cv and cw take the context from the caller.
 */
package com.kwad.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.kwad.sdk.core.oaid.OaidHelper;
import com.kwad.sdk.service.ServiceProvider;

// The device's ids; an id the app may not read (no permission, or before API 26) is "".
public final class av {
    public static String getDeviceId() {
        Context context = ServiceProvider.getContext();
        // The device id here is what cv returns, not the IMEI from cu.
        return context == null ? "" : cv(context);
    }

    public static String getOaid() {
        Context context = ServiceProvider.getContext();
        return context == null ? "" : OaidHelper.getOaid(context);
    }

    // imei
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String cu(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei needs API 26 and the phone-state permission; a NoSuchMethodError or
            // SecurityException is a Throwable and lands in the catch.
            String imei = manager.getImei();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    // android id
    @SuppressLint("HardwareIds")
    public static String cv(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    // serial number
    @SuppressLint("MissingPermission")
    public static String cw(Context context) {
        try {
            // Build.getSerial needs API 26 and permission; either failure returns the empty
            // string.
            return Build.getSerial();
        } catch (Throwable e) {
            return "";
        }
    }
}
