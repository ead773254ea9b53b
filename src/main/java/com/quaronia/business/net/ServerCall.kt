package com.quaronia.business.net

import com.drake.net.Post
import com.quaronia.finevideo.http.RetrofitHelper
import kotlinx.coroutines.coroutineScope
import unnamed.EnvConfig

/**
 * Posts a JSON [body] to the vision service [request] names, on the app's server, and parses the answer as [T].
 */
internal suspend inline fun <reified T> postService(request: String, body: String): T = coroutineScope {
    Post<T>(EnvConfig.getServerHost()) {
        setHeader(RetrofitHelper.HEADER_REQUEST, request)
        json(body)
    }.await()
}
