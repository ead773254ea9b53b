/*
 * Sends both requests through RetrofitHelper and routes each answer by casting the attached view,
 * so sorts reach only an HttpView, lists only a ResultCallback, and a view of the wrong kind hears
 * nothing. Both requests share one failure handler that tries both casts, so a view implementing
 * both interfaces gets both error calls.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DiySortRequest
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import unnamed.ApiConfig
import unnamed.HttpContract
import unnamed.HttpResultContract
import unnamed.ResponseCallback

/**
 * The expression (DIY) catalogue: the sorts of a collection (reported as request code 1003 to an HttpView) and a
 * page of a sort's expressions (request code 1006 to a ResultCallback). Failures reach the page's error callback.
 */
class DiyPresenter : BasePresenter<Any>() {

    /**
     * True only between attachView and detachView; answers that arrive after detach are dropped by
     * the view?. calls.
     */
    fun isReady(): Boolean = isViewAttached

    fun attach(view: Any) = attachView(view)

    fun load(categoryId: String?) {
        // A null categoryId goes into the request as it is.
        RetrofitHelper.request(ApiConfig.emotionSlidebarPath, DiySortRequest(categoryId),
            object : ResponseCallback<HttpResult<DiySortResponse>>() {
                override fun onSuccess(result: HttpResult<DiySortResponse>) {
                    (view as? HttpContract.HttpView)?.onHttpResult(CODE_SORTS, result)
                }
            }, failure())
    }

    fun requestVideoList(request: VideoListRequest) {
        RetrofitHelper.request(ApiConfig.videoListPath, request,
            object : ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    (view as? HttpResultContract.ResultCallback)?.onResult(CODE_LIST, result)
                }
            }, failure())
    }

    /**
     * Built anew for each request; an error without a message reports an empty string.
     */
    private fun failure() = Consumer<Throwable> { error ->
        val message = error.message.orEmpty()
        (view as? HttpContract.HttpView)?.onError(message)
        (view as? HttpResultContract.ResultCallback)?.showError(message)
    }

    /**
     * Request codes the view uses to tell which answer it received.
     */
    companion object {
        const val CODE_SORTS = 1003
        const val CODE_LIST = 1006
    }
}
