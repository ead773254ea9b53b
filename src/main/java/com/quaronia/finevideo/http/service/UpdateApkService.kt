package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.EncryptUtils
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.installApk
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.AdLogger
import unnamed.StringDecoder

/**
 * Downloads an app update in the background: the APK at the given address goes to the given path; when its MD5
 * matches the one given (or none was given) the system installer is opened on it. The service stops itself when
 * the download ends. It is started with three strings, under the keys its callers use: the address, the MD5 and
 * the path.
 */
class UpdateApkService : Service() {
    private val client = OkHttpClient()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        val md5 = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        val path = intent?.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        Thread {
            try {
                download(url, File(path))
                if (md5.isEmpty() || EncryptUtils.encryptMD5File2String(File(path)).equals(md5, true)) {
                    install(File(path))
                } else {
                    AdLogger.error(TAG, "update md5 mismatch: $path")
                }
            } catch (e: Exception) {
                AdLogger.error(TAG, "update download failed: " + e.message)
            } finally {
                stopSelf(startId)
            }
        }.start()
        return START_NOT_STICKY
    }

    private fun download(url: String, target: File) {
        target.parentFile?.mkdirs()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP " + response.code())
            target.outputStream().use { out -> response.body()!!.byteStream().copyTo(out) }
        }
    }

    private fun install(apk: File) = FileUtils.installApk(this, apk.path)

    companion object {
        private const val TAG = "UpdateApkService"
    }
}
