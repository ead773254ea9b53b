/*
 * Loads one video's detail and sends collect requests for it, exposing both results as observable
 * data. loadDetail skips ids that StringUtils2 reports as empty and posts the HttpResult payload
 * into detail. collectVideo sends a CollectRequest built from the caller's id and op, and on
 * success posts true to collectState. A failure of either request only prints a stack trace, so
 * neither live value changes.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

class FuseFaceDetailFragmentVM : ViewModel() {

    private val detailLiveData = UnPeekLiveData<VideoDetailResponse>()
    /**
     * This is plain MutableLiveData, unlike detail's UnPeekLiveData, so a newly attached observer
     * of collectState receives the last posted true again.
     */
    private val collectResult = MutableLiveData<Boolean>()

    val detail: ProtectedUnPeekLiveData<VideoDetailResponse>
        get() = detailLiveData

    val collectState: LiveData<Boolean>
        get() = collectResult

    fun onCreate(savedInstanceState: Bundle?) {

    }

    fun loadDetail(videoId: String?) {
        if (StringUtils2.isEmpty(videoId)) {
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(videoId!!, 1),
            object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    detailLiveData.postValue(data.data)
                }
            },
            { error -> logDetailError(error) })
    }

    /**
     * op goes into CollectRequest unchanged. Success posts true whatever op was sent, and nothing
     * in this class ever posts false.
     */
    fun collectVideo(videoId: String, op: Int) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(videoId, op),
            object : ResponseCallback<HttpResult<*>>() {
                override fun onSuccess(data: HttpResult<*>) {
                    collectResult.postValue(true)
                }
            },
            { error -> logCollectError(error) })
    }
}


private fun logDetailError(e: Throwable) {
    e.printStackTrace()
}

private fun logCollectError(e: Throwable) {
    e.printStackTrace()
}
