package com.kwad.sdk.utils;

import android.content.Context;

public final class ag {
    // the app's version code
    public static long cj(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0L;
        }
    }
}
