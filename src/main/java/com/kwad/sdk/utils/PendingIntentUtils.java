/*
 * Builds PendingIntents that launch an installed app, install an APK file or send a broadcast to
 * this app. All share FLAGS: a second intent with the same request code updates the extras of the
 * first, and the receiver cannot alter the intent.
 */
package com.kwad.sdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;

public final class PendingIntentUtils {
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    // Opens the installed app, or null when it has no launcher activity.
    public static PendingIntent getLaunchIntent(Context context, String packageName, int requestCode) {
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent == null ? null : PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

    // Installs the apk; first asks for the install permission when requested and not yet granted.
    public static PendingIntent getInstallIntent(Context context, File apkFile, int requestCode, boolean requestPermission) {
        Intent intent;
        // canRequestPackageInstalls exists only from API 26, so below that, or once granted, the
        // install screen opens directly.
        if (requestPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !context.getPackageManager().canRequestPackageInstalls()) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // From API 24 a file URI handed to another app throws, so a FileProvider URI is used
            // with the package name as its authority, which the manifest's provider must declare.
            intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName(), apkFile) : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent getBroadcastIntent(Context context, int requestCode, Intent intent) {
        // Restricting the intent to this package keeps the broadcast from other apps' receivers.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, FLAGS);
    }
}
