/*
 * cj reads the app's long version code through PackageInfoCompat, which also works below API 28,
 * and returns 0 on any failure.
 */
package com.kwad.sdk.utils;

import android.content.Context;

import androidx.core.content.pm.PackageInfoCompat;

public final class ag {
    // the app's version code
    public static long cj(Context context) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (Exception e) {
            return 0L;
        }
    }
}
