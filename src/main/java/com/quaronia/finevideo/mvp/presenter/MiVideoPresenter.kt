package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.view.BaseView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.ApiConfig
import unnamed.ResponseCallback
import java.io.File
import java.io.IOException
import java.util.Collections

/**
 * The user's cloud creations: a page of them, deleting one, asking where one downloads from and downloading it into
 * a folder. Answers reach the attached page through onHttpResult, tagged with the request's path (a file download
 * with its url, its data the saved file's path); failures through onHttpFailed.
 */
class MiVideoPresenter : BasePresenter<BaseView>() {
    private val client = OkHttpClient()
    private val downloading: MutableSet<String> = Collections.synchronizedSet(HashSet())

    fun loadVideos(request: UserVideoRequest) {
        RetrofitHelper.request(ApiConfig.videoUserListPath, request, object : ResponseCallback<HttpResult<VideosByDataResponse>>() {
            override fun onSuccess(result: HttpResult<VideosByDataResponse>) {
                view?.onHttpResult(ApiConfig.videoUserListPath, result)
            }
        }, failure(ApiConfig.videoUserListPath))
    }

    fun deleteVideo(id: String?) {
        RetrofitHelper.request(ApiConfig.videoUserDelPath, DeleteRequest(id), object : ResponseCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                view?.onHttpResult(ApiConfig.videoUserDelPath, result)
            }
        }, failure(ApiConfig.videoUserDelPath))
    }

    fun downloadVideo(request: VideoDownLoadRequest) {
        RetrofitHelper.request(ApiConfig.videoDownloadPath, request, object : ResponseCallback<HttpResult<VideoDownResponse>>() {
            override fun onSuccess(result: HttpResult<VideoDownResponse>) {
                view?.onHttpResult(ApiConfig.videoDownloadPath, result)
            }
        }, failure(ApiConfig.videoDownloadPath))
    }

    /** Saves [url] as [name] in [dir] on a background thread. */
    fun downloadFile(url: String?, dir: File, name: String) {
        val address = url ?: return
        downloading += name
        Observable.fromCallable {
            dir.mkdirs()
            val target = File(dir, name)
            client.newCall(Request.Builder().url(address).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                target.outputStream().use { response.body()!!.byteStream().copyTo(it) }
            }
            target.absolutePath
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading -= name
                view?.onHttpResult(address, HttpResult(0, null, it))
            }, {
                downloading -= name
                view?.onHttpFailed(address)
            })
    }

    /** Whether a file named after the creation [id] is being downloaded. */
    fun isDownloading(id: String?): Boolean = synchronized(downloading) { downloading.any { id != null && it.startsWith(id) } }

    private fun failure(tag: String) = Consumer<Throwable> { view?.onHttpFailed(tag) }

    /** Deletes the creation [id]. */
    class DeleteRequest(val id: String?) : com.quaronia.finevideo.http.header.BaseRequestData()
}
