package com.quaronia.finevideo.http

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import unnamed.AppConstants
import unnamed.ChannelConfig
import unnamed.EnvConfig
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The app's requests to its server. A request is its body posted as JSON to a path on the server that
 * EnvConfig.getServerHost() names. Each call carries the common head (token, user id, device id, channel) and two
 * headers that name the body's class and the answer type the callback expects, so that the server can tell
 * requests apart whatever their path.
 */
object RetrofitHelper {
    const val HEADER_REQUEST = "X-Request-Type"
    const val HEADER_RESULT = "X-Result-Type"
    const val HEADER_TOKEN = "X-Token"
    const val HEADER_USER_ID = "X-User-Id"
    const val HEADER_DEVICE_ID = "X-Device-Id"
    const val HEADER_CHANNEL = "X-Channel"

    private val json = MediaType.get("application/json; charset=utf-8")
    private val client = OkHttpClient()
    private val gson = Gson()

    /**
     * Posts [requestData] to [url] on a background thread. The answer, parsed as the callback's type, reaches
     * [httpRequestCallBack] on the main thread; a failed call, a refusal (an ApiException with the server's code and
     * message) or a callback that throws reaches [onFailure].
     */
    @JvmStatic
    @JvmOverloads
    fun <T> request(
        url: String,
        requestData: Any,
        httpRequestCallBack: ResponseCallback<T>? = null,
        onFailure: Consumer<Throwable>? = null
    ): Disposable {
        val answerType = httpRequestCallBack?.let { answerType(it.javaClass) }
        return Observable.fromCallable { call(url, requestData, answerType) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                @Suppress("UNCHECKED_CAST")
                httpRequestCallBack?.onSuccess(it as T)
            }, { onFailure?.accept(it) })
    }

    /** Sends one request and returns its parsed answer (Unit when nobody waits for it). */
    private fun call(url: String, body: Any, answerType: Type?): Any {
        val builder = Request.Builder()
            .url(EnvConfig.getServerHost().trimEnd('/') + "/" + url.trimStart('/'))
            .post(RequestBody.create(json, gson.toJson(body)))
            .header(HEADER_REQUEST, typeName(body.javaClass))
            .header(HEADER_TOKEN, PreferenceStore.getString(AppConstants.userTokenKey).orEmpty())
            .header(HEADER_USER_ID, PreferenceStore.getString(AppConstants.currentUserIdKey).orEmpty())
            .header(HEADER_DEVICE_ID, AppContext.instance.getAppDeviceId())
            .header(HEADER_CHANNEL, ChannelConfig.instance.channel)
        if (answerType != null) builder.header(HEADER_RESULT, typeName(answerType))
        client.newCall(builder.build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code())
            if (answerType == null) return Unit
            val answer = gson.fromJson<Any>(response.body()!!.string(), answerType) ?: throw IOException("empty answer")
            if (answer is HttpResult<*> && answer.code != 0) throw ApiException(answer.code, answer.message)
            return answer
        }
    }

    /** The type argument T that [callback] (a subclass of ResponseCallback) gives its base, or JsonElement. */
    private fun answerType(callback: Class<*>): Type {
        var type: Type? = callback.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType && type.rawType == ResponseCallback::class.java) {
                val argument = type.actualTypeArguments[0]
                return if (argument is Class<*> || argument is ParameterizedType) argument else JsonElement::class.java
            }
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as? Class<*>)?.genericSuperclass
        }
        return JsonElement::class.java
    }

    /** A type's name without packages, as the server knows it: "HttpResult<List<VideoItem>>". */
    private fun typeName(type: Type): String =
        type.typeName.replace("? extends ", "").replace(Regex("[\\w$]+\\.(?=[\\w$])"), "")
}
