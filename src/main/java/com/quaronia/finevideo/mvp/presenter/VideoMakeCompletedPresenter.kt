package com.quaronia.finevideo.mvp.presenter

import android.os.Handler
import android.os.Looper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.FinishNotifyRequest
import com.quaronia.finevideo.http.bean.UserWorkQueryRequest
import com.quaronia.finevideo.http.bean.UserWorkQueryResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.getExportDir
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import unnamed.ApiCallbackHolder
import unnamed.ApiConfig
import unnamed.BaseContract
import unnamed.ResponseCallback
import java.io.File

/**
 * The result pages' work (the video page attaches with [attach], the image and expression page with [attachView]):
 * the finish notice of a made template (answer 8), the recommended templates (7), the day's query of the user's
 * works (9), and the export of the made file into the export folder.
 */
class VideoMakeCompletedPresenter {
    private var answers: ((Int, HttpResult<*>) -> Unit)? = null
    private var finished: (() -> Unit)? = null
    private var errors: ((String) -> Unit)? = null
    private val main = Handler(Looper.getMainLooper())

    fun attach(view: BaseContract.HttpResultListener) {
        answers = view::onResult
        finished = view::onRequestFinished
        errors = view::showError
    }

    fun attachView(view: ApiCallbackHolder.HttpResultListener) {
        @Suppress("UNCHECKED_CAST")
        answers = { type, result -> view.onResult(type, result as HttpResult<out Any>) }
    }

    /** Tells the server that the template [templateId] was made; its answer carries the saved work's id. */
    fun loadTemplate(templateId: String) {
        send(ApiConfig.finishNotifyPath, FinishNotifyRequest(templateId),
            object : ResponseCallback<HttpResult<CompletedNotifyResponse>>() {
                override fun onSuccess(result: HttpResult<CompletedNotifyResponse>) = answer(8, result)
            })
    }

    fun loadRecommend(request: VideoListRequest) {
        send(ApiConfig.recommendPath, request, object : ResponseCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) = answer(7, result)
        })
    }

    /** The day's query of the user's works of the kind [type]. */
    fun queryUserWork(type: String) {
        send(USER_WORK_QUERY_PATH, UserWorkQueryRequest(type),
            object : ResponseCallback<HttpResult<UserWorkQueryResponse>>() {
                override fun onSuccess(result: HttpResult<UserWorkQueryResponse>) = answer(9, result)
            })
    }

    /** The image page's name for [queryUserWork]. */
    fun requestData(type: String) = queryUserWork(type)

    /**
     * Copies the made file of [params] into the export folder on a background thread; [onDone] gets the copy's
     * path and the export's height on the main thread (a path of null when the file could not be copied).
     */
    fun submitExport(params: PresenterParams<String>, onDone: (ExportResult) -> Unit) {
        Thread {
            val source = params.path?.let { File(it) }
            val path = if (source != null && source.exists()) {
                val target = FileUtils.getExportDir() + File.separator + System.currentTimeMillis() + "." +
                    source.extension.ifEmpty { "mp4" }
                if (FileUtils.copyFile(source, target)) target else null
            } else null
            main.post { onDone(ExportResult(path, params.height, params.type, params.saveOnly)) }
        }.start()
    }

    /** Calls [onDone] on the main thread once the file at [path] exists. */
    fun waitForExportDone(path: String?, onDone: () -> Unit) {
        if (path == null) return
        val check = object : Runnable {
            override fun run() {
                if (File(path).exists()) onDone() else main.postDelayed(this, 200)
            }
        }
        main.post(check)
    }

    private fun <T> send(path: String, body: Any, callback: ResponseCallback<T>) {
        RetrofitHelper.request(path, body, callback, Consumer { error ->
            finished?.invoke()
            errors?.invoke(error.message.orEmpty())
        })
    }

    private fun answer(type: Int, result: HttpResult<*>) {
        answers?.invoke(type, result)
        finished?.invoke()
    }

    /** What an export made: the exported file's path and the export's height. */
    class ExportResult(val path: String?, val height: Int, val type: Int, val saveOnly: Boolean)

    /** The export's settings, as a builder. */
    class PresenterParams<T> {
        private var pathValue: T? = null
        private var typeValue = 0
        private var saveOnlyValue = false
        private var widthValue = 0
        private var heightValue = 0
        private var watermarkValue = false

        val path: T? get() = pathValue
        val type: Int get() = typeValue
        val saveOnly: Boolean get() = saveOnlyValue
        val width: Int get() = widthValue
        val height: Int get() = heightValue
        val watermark: Boolean get() = watermarkValue

        fun setPath(path: T): PresenterParams<T> = apply { pathValue = path }
        fun setType(type: Int): PresenterParams<T> = apply { typeValue = type }
        fun setSaveOnly(saveOnly: Boolean): PresenterParams<T> = apply { saveOnlyValue = saveOnly }
        fun setWidth(width: Int): PresenterParams<T> = apply { widthValue = width }
        fun setHeight(height: Int): PresenterParams<T> = apply { heightValue = height }
        fun setWatermark(watermark: Boolean): PresenterParams<T> = apply { watermarkValue = watermark }
    }

    private companion object {
        /** The query's path is not known (the server tells the request by its body). */
        const val USER_WORK_QUERY_PATH = ""
    }
}
