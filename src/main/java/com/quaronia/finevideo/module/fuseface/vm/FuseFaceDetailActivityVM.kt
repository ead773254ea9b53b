/*
 * Fetches one video's detail record and exposes it to observers as read-only live data. loadDetail
 * skips ids that StringUtils2 reports as empty and sends a VideoDetailRequest through
 * RetrofitHelper. On success it posts the payload into detailLiveData, which the detail property
 * exposes; a failure only prints a stack trace.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

class FuseFaceDetailActivityVM : ViewModel() {

    /**
     * Only loadDetail's success callback writes this. It uses postValue, which accepts values from
     * any thread, so the callback's thread does not matter.
     */
    private val detailLiveData = UnPeekLiveData<VideoDetailResponse>()

    /**
     * Typed as the protected variant so observers can read the value but cannot set it.
     */
    val detail: ProtectedUnPeekLiveData<VideoDetailResponse>
        get() = detailLiveData

    fun loadDetail(videoId: String?) {
        // Returns before any request is made, so no callback fires and detail keeps its last
        // value.
        if (StringUtils2.isEmpty(videoId)) {
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(videoId!!, 1),
            object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    // Only the payload inside HttpResult is posted; the wrapper itself is dropped.
                    detailLiveData.postValue(data.data)
                }
            },
            { error -> logError(error) })
    }

    fun checkIntent(intent: Intent) {

    }
}


/**
 * Failures of this file's request end here, and nothing is posted to detail.
 */
private fun logError(e: Throwable) {
    e.printStackTrace()
}
