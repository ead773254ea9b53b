/*
 * Holds state for the matting guide screen. fetchClassIdList stores the class id and requests up
 * to 100 videos on the IO dispatcher. It passes a VideoListCallback, which pushes the resulting
 * items into videoList. trackItemClick reports clicks labelled with className.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.StringDecoder
import unnamed.TrackManager

class ImageMattingGuideVM : ViewModel() {
    val templates = arrayListOf<VideoTemplateItem>()
    /**
     * Cleared by VideoListCallback on each successful response; the shown list goes through
     * videoList instead.
     */
    val videoItems = arrayListOf<VideoItem>()
    /**
     * Starts empty. StateFlow keeps only the latest list and skips an emission equal to the
     * current one.
     */
    private val mutableVideoList = MutableStateFlow<List<VideoItem>>(emptyList())
    val videoList: StateFlow<List<VideoItem>> = mutableVideoList.asStateFlow()
    var classId = ""
    var subtitle = ""
    var className = ""
    /**
     * Read by VideoListCallback as the name of the extra item it inserts.
     */
    var pageTitle = ""
    /**
     * 视频列表item埋点上报
     */

    fun trackItemClick(item: VideoItem) {
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo(
                item.lockType,
                StringDecoder.decode("", ""),
                className,
                item.name ?: "",
                className + '-' + item.name,
                item.id ?: ""
            )
        )
    }
    fun updateMattingList(list: List<VideoItem>) {
        // Launched in viewModelScope, so it can be called from any thread and is cancelled once
        // the ViewModel is cleared.
        viewModelScope.launch {
            mutableVideoList.emit(list)
        }
    }

    fun fetchClassIdList(classId: String) = viewModelScope.launch(Dispatchers.IO) {
        // Stored before the request so later reads of classId match the list being loaded.
        this@ImageMattingGuideVM.classId = classId
        val params = VideoListRequest(1, 100, classId, false)
        params.firstLaunchApp = 1
        RetrofitHelper.request(
            StringDecoder.decode("", ""), params, VideoListCallback(
                this@ImageMattingGuideVM
            )
        ) {
            // The trailing block publishes an empty list, replacing whatever was shown.
            updateMattingList(emptyList())
        }
    }
}
