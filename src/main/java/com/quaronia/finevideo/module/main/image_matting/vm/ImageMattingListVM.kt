/*
 * Fetches one page of videos for the current page, pageSize and query through RetrofitHelper. It
 * turns the response into two views of the same data: a flat list of every video's templates,
 * posted to videoLiveData, and the templates field, rebuilt as VideoTemplateItem copies of those
 * entries. reload sets page back to 1 before fetching, and a failed request posts an empty list.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ResponseCallback
import unnamed.StringDecoder

class ImageMattingListVM : ViewModel() {
    var page = 1
    val pageSize = 20
    var query = ""
    var category = ""
    var loading = false
    val videoLiveData = MutableLiveData<List<VideoItem>>()
    var templates = ArrayList<VideoTemplateItem>()

    fun reload() {
        page = 1
        loadVideos()
    }

    fun loadVideos() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoListRequest(
                page,
                pageSize,
                query,
                false
            ), object :
                ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(response: HttpResult<VideoListResponse>) {
                    // The templates list is cleared on every success, so it mirrors only the
                    // latest response, in the same order as the posted list.
                    templates.clear()
                    val dataList: MutableList<VideoItem> = mutableListOf()
                    response.data.videos.forEach {
                        // A video whose videoTemplates is null or empty adds nothing. For example,
                        // one video with two templates and one with null give two items in both
                        // lists.
                        if (it.videoTemplates.isNullOrEmpty().not()) {
                            dataList.addAll(it.videoTemplates)
                        }
                        it.videoTemplates.orEmpty().forEach { vi ->
                            val template = VideoTemplateItem()
                            template.exchangeByVideoItem(vi)
                            templates.add(template)
                        }
                    }
                    videoLiveData.postValue(dataList)
                }
            }, { videoLiveData.postValue(emptyList()) })

    }

    fun checkArgs(
        categoryId: String,
        query: String = "",
        templateId: String? = null
    ) {
        // Intentionally empty
    }
}
