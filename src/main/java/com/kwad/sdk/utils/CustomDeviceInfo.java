package com.kwad.sdk.utils;

// Device ids the host app may hand to the SDK instead of reading them; this host hands none.
public final class CustomDeviceInfo {
    public static boolean isEnabled() {
        return false;
    }

    public static String getOaid() {
        return "";
    }
}
