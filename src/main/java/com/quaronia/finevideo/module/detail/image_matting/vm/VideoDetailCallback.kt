/*
 * Stores a fetched template detail in the view model and copies its isCollect flag into
 * isCollected, which the next updateCollectStatus sends. It then posts the detail to
 * detailLiveData.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback

class VideoDetailCallback(private val vm: ImageMattingDetailVM) :
    ResponseCallback<HttpResult<VideoDetailResponse>>() {
    override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
        val data = result.data
        vm.videoDetail = data
        vm.isCollected = data.isCollect
        vm.detailLiveData.postValue(data)
    }
}
