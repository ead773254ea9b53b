/*
 * Fetches the photo studio tab list, caches it in tabItems and tabNames, and publishes it through
 * a read-only LiveData. locateTab turns a MainEvent's tabId into a position in the cached list and
 * posts it to selectedIndexLiveData. If the event arrives before any tabs are cached, it is parked
 * in pendingRequest and replayed by applyPendingRequest once a load succeeds.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.MainEvent
import unnamed.ResponseCallback
import unnamed.StringDecoder

class PhotoShowVM : ViewModel() {

    /**
     * Starts empty; tabsLiveData exposes it under the protected type so observers cannot post to
     * it.
     */
    private val _tabsLiveData = UnPeekLiveData<List<PhotoStudioTabItem>>(emptyList())
    val tabsLiveData: ProtectedUnPeekLiveData<List<PhotoStudioTabItem>>
        get() = _tabsLiveData
    /**
     * -1 means nothing has been selected; locateTab posts here only when it finds a matching id.
     */
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)

    var pageIndex: Int = 0
    var tabItems: List<PhotoStudioTabItem> = emptyList()
    var tabNames: List<String> = emptyList()

    var pendingRequest: MainEvent? = null

    fun loadTabs(force: Boolean = false) {
        // An empty cache always falls through to a network request, so a failed or empty load is
        // retried on the next call.
        if (!force && tabItems.isNotEmpty()) {
            _tabsLiveData.postValue(tabItems)
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            requestData = TemplatePhotoStudioTabListRequest(),
            httpRequestCallBack = object :
                ResponseCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(futureData: HttpResult<TemplatePhotoStudioTabResponse>) {
                    // The cache is assigned before the replay because locateTab reads tabItems.
                    tabItems = futureData.data
                    tabNames = tabItems.map { it.name }
                    _tabsLiveData.postValue(futureData.data)
                    applyPendingRequest()
                }
            },
            onFailure = {
                tabItems = emptyList()
                tabNames = emptyList()
                _tabsLiveData.postValue(emptyList())
            }
        )
    }

    private fun applyPendingRequest() {
        pendingRequest?.let {
            locateTab(it)
            pendingRequest = null
        }
    }

    /**
     * Example: tab ids [a, b, c] with event.tabId b posts 1; an unknown id posts nothing but still
     * clears the parked event.
     */
    fun locateTab(event: MainEvent) {
        if (tabItems.isEmpty()) {
            pendingRequest = event
            return
        }
        val targetIndex = tabItems.indexOfFirst { item ->
            item.id == event.tabId
        }
        if (targetIndex != -1) {
            selectedIndexLiveData.postValue(targetIndex)
        }
        pendingRequest = null
    }
}
