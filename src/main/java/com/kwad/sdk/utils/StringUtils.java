package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class StringUtils {
    public static boolean isNullString(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    public static boolean isInvalidUrl(String url) {
        return isNullString(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
