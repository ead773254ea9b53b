/*
 * Loads either a photo show's material list or pages of videos, chosen by the isShowList flag.
 * fetchList runs the chosen request on the IO dispatcher in viewModelScope. Results come back
 * through postValue on LiveData the screen observes: first-page videos, later-page videos, end of
 * list, loading state, errors and materials. page and cachedVideos hold the paging state shared by
 * fetchVideos and onLoadMoreRequested. parseArguments has to run before the first fetch; until
 * then classifyId stays empty and isShowList stays false.
 */
package com.quaronia.finevideo.module.main.template.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.ResponseCallback
import unnamed.StringDecoder
import kotlinx.coroutines.launch

/**
 * 照片秀列表 VM
 */
class PhotoShowListVM : ViewModel(), BaseQuickAdapter.RequestLoadMoreListener {
    var sourceId: String = ""
    private var classifyId: String = ""

    var isShowList: Boolean = false
    /**
     * UnPeekLiveData does not replay its last value to an observer that subscribes later, so
     * one-shot signals such as errors are not shown twice. The material list is plain
     * MutableLiveData and does replay.
     */
    private val noMoreData = UnPeekLiveData<Boolean>()
    private val loadingState = UnPeekLiveData<Boolean>()
    private val firstPageVideos = UnPeekLiveData<List<VideoItem>>()
    private val moreVideos = UnPeekLiveData<List<VideoItem>>()
    private val errorMessage = UnPeekLiveData<String>()
    private val materialList = MutableLiveData<List<NewMaterialList>>()

    /**
     * Starts at 1. A refresh sets it back to 1, onLoadMoreRequested raises it, and the error
     * callback lowers it again when a later page fails.
     */
    var page = 1
    /**
     * Holds every video delivered since the last first page, in arrival order.
     */
    val cachedVideos = arrayListOf<VideoItem>()

    /**
     * Exposed as the protected type so that only this class can post values.
     */
    val noMoreDataLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = noMoreData

    val loadingStateLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = loadingState

    val firstPageVideosLiveData: ProtectedUnPeekLiveData<List<VideoItem>>
        get() = firstPageVideos

    val moreVideosLiveData: ProtectedUnPeekLiveData<List<VideoItem>>
        get() = moreVideos

    val errorMessageLiveData: ProtectedUnPeekLiveData<String>
        get() = errorMessage

    val materialListLiveData: LiveData<List<NewMaterialList>>
        get() = materialList

    /**
     * Missing keys fall back to an empty classify ID and isShowList false, which selects the video
     * paging path.
     */
    fun parseArguments(arguments: Bundle) {
        sourceId = arguments.getString(StringDecoder.decode("", ""), "")
        classifyId = arguments.getString(StringDecoder.decode("", ""), "")
        isShowList = arguments.getBoolean(StringDecoder.decode("", ""), false)
    }

    /**
     * Returns the launched Job so a caller can cancel or join it.
     */
    fun fetchList(isRefresh: Boolean = false): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (isShowList) {
                loadMaterials()
            } else {
                fetchVideos(isRefresh)
            }
        }
    }

    private fun fetchVideos(isRefresh: Boolean = false) {
        if (isRefresh) page = 1

        val body = VideoListRequest(page, PAGE_SIZE).apply {
            // classify is null when classifyId is empty or equals the decoded string; otherwise it
            // carries the ID.
            classify = if (classifyId != StringDecoder.decode("", "") && classifyId.isNotEmpty()) {
                classifyId
            } else {
                null
            }

            // shuffleStatus is 1 only on refresh.
            shuffleStatus = if (isRefresh) 1 else 0
            this.isShowList = false
        }

        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            body,
            object : ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    val videos = result.data.videos
                    // An empty or missing video list returns early, so no loading state or
                    // end-of-list value is posted for that page.
                    if (videos.isNullOrEmpty()) return

                    // pageStart marks where this page's groups begin in the cache. Example: on
                    // page 2 with 50 cached items and groups of 3 and 4 templates, the first post
                    // carries 3 items and the second carries 7.
                    if (page == 1) cachedVideos.clear()
                    val pageStart = cachedVideos.size
                    videos.forEach {
                        val templateList = it.videoTemplates
                        if (templateList.isNullOrEmpty()) return@forEach

                        // the page's groups so far: a later post replaces an earlier one that is not yet delivered
                        val pageVideos = cachedVideos.drop(pageStart) + it.videoTemplates
                        if (page == 1) {
                            firstPageVideos.postValue(pageVideos)
                        } else {
                            moreVideos.postValue(pageVideos)
                        }

                        cachedVideos.addAll(it.videoTemplates)
                    }
                    // Posted after all groups, so true means the page was handled; the error path
                    // posts false.
                    loadingState.postValue(true)

                    noMoreData.postValue(!result.data.isHasNext)
                }
            },
            { error ->
                if (page > 1) page--
                error.localizedMessage?.let { errorMessage.postValue(it) }
                // The error callback has already stepped page back, so the next load-more retries
                // the same page. The error text is posted only when there is one.
                loadingState.postValue(false)
            }
        )
    }

    /**
     * 加载照片秀的素材列表
     */
    private fun loadMaterials() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            buildMaterialRequest(),
            object : ResponseCallback<HttpResult<List<NewMaterialList>>>() {
                override fun onSuccess(result: HttpResult<List<NewMaterialList>>) {
                    // A null body and a failed request both post an empty list, so observers get a
                    // value either way.
                    if (result.data != null) {
                        materialList.postValue(result.data!!)
                    } else {
                        materialList.postValue(arrayListOf())
                    }
                }
            },
            { materialList.postValue(arrayListOf()) }
        )
    }

    private fun buildMaterialRequest(): VideoListRequest {
        // Materials are always requested as page 1 with sourceType 3.
        return VideoListRequest(1, PAGE_SIZE, classifyId, isShowList = true, sourceType = 3)
    }

    /**
     * page is raised before fetchList(false), so fetchVideos requests the next page without
     * resetting it.
     */
    override fun onLoadMoreRequested() {
        page++
        fetchList(false)
    }

    companion object {
        /**
         * Items requested per page for both videos and materials.
         */
        private const val PAGE_SIZE = 50
    }
}
