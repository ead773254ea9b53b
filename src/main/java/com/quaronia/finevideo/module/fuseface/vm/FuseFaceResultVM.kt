/*
 * Fetches a keyword-based video list and exposes it as read-only observable data. loadRecommend
 * builds a VideoListRequest from the fixed arguments 1 and 10 plus the given keyword. On success
 * it posts the HttpResult payload into recommend.
 */
package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResponseCallback
import unnamed.StringDecoder

class FuseFaceResultVM : ViewModel() {

    var keyword: String? = null

    private val recommendLiveData = UnPeekLiveData<VideoListResponse>()

    val recommend: ProtectedUnPeekLiveData<VideoListResponse>
        get() = recommendLiveData


    /**
     * Failed requests land here and are dropped. Recommend keeps its previous value, and observers
     * are not notified.
     */
    private fun ignoreError(e: Throwable) {

    }

    fun loadRecommend(keyword: String) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoListRequest(1, 10, keyword),
            object : ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(data: HttpResult<VideoListResponse>) {
                    recommendLiveData.postValue(data.data)
                }
            },
            { error -> ignoreError(error) })
    }
}
