/*
 * Guard methods that throw at once on a bad argument and otherwise return it, so a check can sit
 * inside an assignment. checkAllNotNull stops at the first null, and checkNotEmpty rejects both
 * null and the empty string.
 */
package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static void checkAllNotNull(Object... references) {
        for (Object reference : references) {
            checkNotNull(reference);
        }
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
