package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import unnamed.ApiConfig
import unnamed.HttpContract
import unnamed.ResponseCallback

/**
 * The template list pages' work: a page of a category's or topic's templates, reported to the attached page as
 * request code [CODE_LIST] (the category list, asked for by [loadVideoList] and [requestVideoList]) or
 * [CODE_TEMPLATES] (the older templates list of [loadTemplates]); a failure reaches the page's onError.
 */
class VideoPresenter : BasePresenter<HttpContract.HttpView>() {

    /** A page of the templates of the category [categoryId] (the older list). */
    fun loadTemplates(page: Int, pageSize: Int, categoryId: String) {
        send(ApiConfig.videoListPath, VideoListRequest(page, pageSize, categoryId), CODE_TEMPLATES)
    }

    /** A page of a category's or topic's templates with the topic's look (the category page's list). */
    fun loadVideoList(request: VideoListRequest) = send(ApiConfig.videoV2ListPath, request, CODE_LIST)

    /** A page of a category's templates (the classify list). */
    fun requestVideoList(request: VideoListRequest) = send(ApiConfig.videoListPath, request, CODE_LIST)

    private fun send(path: String, request: VideoListRequest, code: Int) {
        RetrofitHelper.request(path, request, object : ResponseCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) {
                view?.onHttpResult(code, result)
            }
        }, Consumer { error -> view?.onError(error.message.orEmpty()) })
    }

    companion object {
        const val CODE_LIST = 1200
        const val CODE_TEMPLATES = 1600
    }
}
