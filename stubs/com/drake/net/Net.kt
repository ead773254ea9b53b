/*
 * Stand-in for drake Net (see com.drake.net.scope.AndroidScope): Get and Post, each an async call on the IO
 * dispatcher handed on to OkHttp. A File answer is downloaded (see UrlRequest.setDownloadDir), any other answer is
 * parsed from JSON with Gson; an error status throws HttpResponseException.
 */
package com.drake.net

import com.drake.net.component.Progress
import com.drake.net.exception.HttpResponseException
import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.File
import java.lang.reflect.Type

inline fun <reified M> CoroutineScope.Get(path: String, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async(Dispatchers.IO + SupervisorJob()) { NetCall.execute(UrlRequest("GET", path).apply { block?.invoke(this) }, type) as M }
}

inline fun <reified M> CoroutineScope.Post(path: String, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> {
    val type = object : TypeToken<M>() {}.type
    return async(Dispatchers.IO + SupervisorJob()) { NetCall.execute(BodyRequest("POST", path).apply { block?.invoke(this) }, type) as M }
}

object NetCall {
    private val client = OkHttpClient()
    private val gson = Gson()

    fun execute(request: UrlRequest, type: Type): Any {
        val body = (request as? BodyRequest)?.json?.let { RequestBody.create(MediaType.get("application/json; charset=utf-8"), it) }
        val call = Request.Builder().url(request.path).method(request.method, body)
        request.headers.forEach { (name, value) -> call.header(name, value) }
        val response = client.newCall(call.build()).execute()
        if (!response.isSuccessful) {
            val bytes = response.body()?.bytes() ?: ByteArray(0)
            val kept = response.newBuilder().body(ResponseBody.create(response.body()?.contentType(), bytes)).build()
            throw HttpResponseException(kept, "HTTP " + response.code())
        }
        response.body()!!.use { answer ->
            if (type != File::class.java) return gson.fromJson(answer.charStream(), type)
            val dir = request.downloadDir ?: throw IllegalStateException("no download folder")
            val target = if (File(dir).isDirectory || dir.endsWith("/")) {
                File(dir, response.request().url().pathSegments().last())
            } else {
                File(dir)
            }
            target.parentFile?.mkdirs()
            val written = if (request.downloadTempFile) File(target.path + ".net-download") else target
            val total = answer.contentLength()
            var done = 0L
            answer.byteStream().use { input ->
                written.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        request.downloadListeners.forEach { it.onProgress(Progress(done, total)) }
                    }
                }
            }
            if (written != target) written.renameTo(target)
            return target
        }
    }
}
