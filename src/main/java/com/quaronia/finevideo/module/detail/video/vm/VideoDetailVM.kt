/*
 * Holds the state of a video detail screen and fetches what it shows. Template ids go to
 * getVideoDetail, which posts the loaded detail or null to detailLiveData. Downloads report
 * progress to positionLiveData and success or failure to downloadLiveData. Collect requests report
 * success on collectLiveData. Loaded details can be cached per list position, and the other public
 * fields are plain flags and paths that the screen sets and reads.
 */
package com.quaronia.finevideo.module.detail.video.vm

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.litepal.LitePal
import java.io.File
import unnamed.ResponseCallback
import unnamed.StringDecoder

class VideoDetailVM : ViewModel() {
    var autoPlay: Boolean = true
    var needLogin: Boolean = false

    var templateItems = ArrayList<VideoTemplateItem>()
    /**
     * Keyed by list position converted to Long, so each position holds at most one detail and a
     * second put replaces the first.
     */
    var detailCache = LongSparseArray<VideoDetailResponse>()

    var playing = false
    var downloading = false
    var loading = false
    var collected = false
    var favorite = false
    var position = 0
    /**
     * Counted once when the view model is built and counted again in setupDetailActivity.
     */
    var uploadCount = LitePal.count(UploadVideo::class.java)

    var materialUrl: String? = null
    var localPath: String? = null
    var materialPath: String? = null
    var coverUrl: String? = null
    var shareUrl: String? = null
    var videoTitle: String? = null
    var materialId: String? = null
    var hasNextPage = true
    /**
     * Starts at -1, before any index has been chosen.
     */
    var selectedIndex: Int = -1
    var currentDetail: VideoDetailResponse? = null
    var lastDetail: VideoDetailResponse? = null
    var selectedDetail: VideoDetailResponse? = null
    var netScope: AndroidScope? = null

    /**
     * Gives 3 for videoType 2 or 3 and 1 otherwise, including when currentDetail is null.
     */
    val layoutType: Int
        get() = if (isSpecialType(currentDetail)) 3 else 1

    fun isSpecialType(data: VideoDetailResponse?): Boolean {
        return data != null && (data.videoType == 2 || data.videoType == 3)
    }

    /**
     * Special types pass without any field checks. Any other type needs cover, video id, template
     * id and material URL all non-empty, so a type-1 detail missing only its cover is rejected.
     */
    fun hasValidMaterial(data: VideoDetailResponse?): Boolean {
        if (data == null) return false
        val special = isSpecialType(data)
        val normal: Boolean = !data.coverUrl.isNullOrEmpty() && !data.videoId.isNullOrEmpty() && !data.videoTemplateId.isNullOrEmpty() && !data.materialUrl.isNullOrEmpty()
        return special || normal
    }

    fun getCachedDetail(position: Int): VideoDetailResponse? {
        val key = position.toLong()
        // Checks the key first, so a position that was never cached yields null.
        return if (detailCache.indexOfKey(key) >= 0) detailCache.get(key) else null
    }

    fun cacheDetail(position: Int, data: VideoDetailResponse) {
        detailCache.put(position.toLong(), data)
    }

    private val detailLive = MutableLiveData<VideoDetailResponse?>()
    private val collectLive = UnPeekLiveData<Boolean?>()
    private val positionLive = MutableLiveData<Int?>()
    private val downloadLive = UnPeekLiveData<Boolean?>()

    val detailLiveData: LiveData<VideoDetailResponse?>
        get() = detailLive

    val collectLiveData: LiveData<Boolean?>
        get() = collectLive

    val positionLiveData: LiveData<Int?>
        get() = positionLive

    val downloadLiveData: LiveData<Boolean?>
        get() = downloadLive

    /**
     * Starts only when both materialPath and localPath are non-empty. Otherwise the scope ends
     * quietly and downloadLiveData gets no value.
     */
    fun downloadMaterial(): AndroidScope = scopeNetLife {
        if (!materialPath.isNullOrEmpty() && !localPath.isNullOrEmpty()) {
            Get<File>(materialPath!!) {
                setDownloadDir(localPath!!)
                addDownloadListener(object : ProgressListener() {
                    override fun onProgress(p: Progress) {
                        // Progress arrives off the main thread, so it is posted rather than set.
                        positionLive.postValue(p.progress())
                    }
                })
                setDownloadTempFile()
            }.await()
            // Posted only after await returns, that is, after the file has finished downloading.
            downloadLive.postValue(true)
        }
    }.catch {
        // Any failure in the scope, including the download, posts false.
        downloadLive.postValue(false)
    }

    /**
     * Refreshes the upload count on the IO dispatcher, then starts the detail request as a
     * separate coroutine.
     */
    fun setupDetailActivity(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        uploadCount = LitePal.count(UploadVideo::class.java)
        getVideoDetail(templateId)
    }

    fun getVideoDetail(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        // With a null or empty id, nothing is posted and observers keep the previous detail.
        if (templateId.isNullOrEmpty()) return@launch
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(templateId, 1),
            object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    detailLive.postValue(result.data)
                }
            },
            { detailLive.postValue(null) }
        )
    }

    /**
     * Only success reaches collectLiveData. Errors are just printed, so observers never receive
     * false from this method.
     */
    fun collect(videoId: String, status: Int) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(videoId, status),
            object : ResponseCallback<HttpResult<*>>() {
                override fun onSuccess(result: HttpResult<*>) {
                    collectLive.postValue(true)
                }
            },
            { e -> e.printStackTrace() }
        )
    }

}
