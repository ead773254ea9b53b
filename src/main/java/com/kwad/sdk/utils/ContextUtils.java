/*
 * Points at a disk_cache folder inside the app's cache directory without creating it.
 */
package com.kwad.sdk.utils;

import android.content.Context;

import java.io.File;

public final class ContextUtils {
    public static File getDiskCacheDir(Context context) {
        return new File(context.getCacheDir(), "disk_cache");
    }
}
