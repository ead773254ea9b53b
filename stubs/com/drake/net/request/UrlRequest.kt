/*
 * Stand-in for drake Net (see com.drake.net.scope.AndroidScope): a request as Get and Post build it, with the
 * options the app sets (headers, a JSON body, where a download goes and who hears its progress).
 */
package com.drake.net.request

import com.drake.net.interfaces.ProgressListener
import java.io.File

open class UrlRequest(val method: String, val path: String) {
    internal val headers = LinkedHashMap<String, String>()
    internal var downloadDir: String? = null
    internal var downloadTempFile = false
    internal val downloadListeners = ArrayList<ProgressListener>()

    fun setHeader(name: String, value: String) {
        headers[name] = value
    }

    /** Where a download goes: a folder (the file keeps the name from the path) or the full path of the file. */
    fun setDownloadDir(dir: String) {
        downloadDir = dir
    }

    fun setDownloadDir(dir: File) = setDownloadDir(dir.absolutePath)

    /** Download into a temporary file first, renamed once complete. */
    fun setDownloadTempFile(enabled: Boolean = true) {
        downloadTempFile = enabled
    }

    fun addDownloadListener(listener: ProgressListener) {
        downloadListeners += listener
    }
}

class BodyRequest(method: String, path: String) : UrlRequest(method, path) {
    internal var json: String? = null

    fun json(body: String) {
        json = body
    }
}
