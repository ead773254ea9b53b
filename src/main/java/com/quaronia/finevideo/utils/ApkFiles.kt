package com.quaronia.finevideo.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/** Where the update of [versionName] is downloaded to. */
fun FileUtils.getApkPath(versionName: String): String =
    getDownloadDir() + File.separator + "update_" + versionName + ".apk"

/** Hands the downloaded update at [path] to the system's package installer. */
fun FileUtils.installApk(context: Context, path: String) {
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(context, context.packageName, File(path)) else Uri.fromFile(File(path)), "application/vnd.android.package-archive")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(intent)
}
