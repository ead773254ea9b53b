/*
 * Loads face icons from the home response, caches them with their names, and posts the list to
 * observers. A tab-location event that arrives before any icons are cached is parked and replayed
 * after a successful load. locateTab maps the event's tabId to an index in faceIcons and posts it
 * to selectedIndexLiveData.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.MainEvent
import unnamed.ResponseCallback
import unnamed.StringDecoder

class SpecialEffectChildVM : ViewModel() {

    private val _faceIconsLiveData = UnPeekLiveData<List<FaceIcon>>(emptyList())
    val faceIconsLiveData: ProtectedUnPeekLiveData<List<FaceIcon>>
        get() = _faceIconsLiveData
    var faceIcons: List<FaceIcon> = emptyList()
    var tabNames = emptyList<String>()

    // the cached list is reused unless force is true
    fun loadFaceIcons(force: Boolean = false) {
        // An empty cache always triggers a request, so an empty or failed result is fetched again
        // on the next call.
        if (!force && faceIcons.isNotEmpty()) {
            _faceIconsLiveData.postValue(faceIcons)
            return
        }
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            requestData = TemplateTabRequest(),
            httpRequestCallBack = object : ResponseCallback<HttpResult<HomeResponse>>() {
                override fun onSuccess(futureData: HttpResult<HomeResponse>) {
                    // faceIcons is assigned before the replay so that locateTab searches the new
                    // list.
                    faceIcons = futureData.data.faceIconList
                    tabNames = faceIcons.map { it.name }
                    _faceIconsLiveData.postValue(futureData.data.faceIconList)
                    applyPendingRequest()
                }
            },
            onFailure = {
                tabNames = emptyList()
                faceIcons = emptyList()
                _faceIconsLiveData.postValue(emptyList())
            }
        )
    }


    /**
     * Stays -1 until an icon with the event's id is found.
     */
    val selectedIndexLiveData = UnPeekLiveData<Int>(-1)
    var pageIndex: Int = 0

    /**
     * Holds only the latest event received while faceIcons is empty.
     */
    var pendingRequest: MainEvent? = null

    private fun applyPendingRequest() {
        // Because this clears pendingRequest after locateTab returns, an event that locateTab
        // re-parks on an empty list ends up cleared here.
        pendingRequest?.let {
            locateTab(it)
            pendingRequest = null
        }
    }

    fun locateTab(event: MainEvent) {
        if (faceIcons.isEmpty()) {
            pendingRequest = event
            return
        }
        // Example: icon ids [7, 9] with tabId 9 gives 1, which is posted; tabId 5 gives -1, so
        // nothing is posted.
        val targetIndex = faceIcons.indexOfFirst { icon -> icon.id == event.tabId }
        if (targetIndex != -1) {
            selectedIndexLiveData.postValue(targetIndex)
        }
        pendingRequest = null
    }
}
