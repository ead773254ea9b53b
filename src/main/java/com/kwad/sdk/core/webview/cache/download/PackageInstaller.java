/*
 * Extracts the archive at apkInfo.filePath into the directory that H5FileManager gives for
 * apkInfo.packageName, and reports success as a boolean.
 */
package com.kwad.sdk.core.webview.cache.download;

import android.content.Context;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.offline.H5FileManager;
import com.kwad.sdk.hybrid.model.ApkInfo;

import java.io.IOException;

// Unpacks a downloaded offline package into the directory its resources are served from.
public final class PackageInstaller {
    public static boolean install(Context context, ApkInfo apkInfo) {
        try {
            H5FileManager.unzip(context, apkInfo.filePath, H5FileManager.getDirFilePath(context, apkInfo.packageName));
            return true;
        } catch (IOException e) {
            // Only IOException is caught here: it is logged and turned into false, while any other
            // exception from the unzip reaches the caller.
            SdkLogger.printStackTraceOnly(e);
            return false;
        }
    }
}
