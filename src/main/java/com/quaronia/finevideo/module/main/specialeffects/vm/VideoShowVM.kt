/*
 * Holds the effects list state. getVideoShowList fetches the list once, then serves the cached
 * response unless forced, and publishes results through newEffectsLiveData. Tab routing depends on
 * that response: a route that arrives before it is parked in pendingRoute, and the list callback
 * replays it through applyPendingRoute. selectedIndexLiveData then carries the matching tab index.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.MainEvent
import unnamed.PreferenceStore
import unnamed.StringDecoder

class VideoShowVM : ViewModel() {
    var currentPosition: Int = 0

    var specialEffectsResponse: SpecialEffectsResponse? = null

    /**
     * Writable only inside the module; code outside it observes the same stream through
     * newEffects.
     */
    internal val newEffectsLiveData = UnPeekLiveData<SpecialEffectsResponse>()

    val newEffects: ProtectedUnPeekLiveData<SpecialEffectsResponse>
        get() = newEffectsLiveData

    /**
     * Starts at -1, and selectTabForRoute only ever posts indexes that were found in classifyList.
     */
    val selectedIndexLiveData = UnPeekLiveData(-1)

    private var firstIn: Boolean? = null

    // 分类名称列表
    var routeClassifyNames: List<String> = emptyList()

    fun getVideoShowList(forceRefresh: Boolean = false): Job {
        val job = viewModelScope.launch(Dispatchers.IO) {
            // A null cache starts a request even without forceRefresh. The trailing lambda clears
            // both cached fields and posts null, so observers receive an empty state.
            if (forceRefresh || specialEffectsResponse == null) {
                RetrofitHelper
                    .request<HttpResult<SpecialEffectsResponse>>(
                        StringDecoder.decode("", ""),
                        BaseRequestData(),
                        VideoShowListCallback(this@VideoShowVM)
                    ) {
                        specialEffectsResponse = null
                        routeClassifyNames = emptyList()
                        newEffectsLiveData.postValue(null)
                    }
            } else {
                newEffectsLiveData.postValue(specialEffectsResponse)
            }
        }
        return job
    }

    /**
     * Reads the stored flag once, defaulting to true, and immediately writes false back, so later
     * reads of the store give false. Repeat calls on this instance return the cached value
     * instead.
     */
    fun isFirstIn(): Boolean {
        if (this.firstIn != null) {
            return firstIn!!
        }
        this.firstIn = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
        return firstIn!!
    }

    var pendingRoute: MainEvent? = null

    fun applyPendingRoute() {
        pendingRoute?.let {
            selectTabForRoute(it)
            pendingRoute = null
        }
    }

    fun selectTabForRoute(routeMainEvent: MainEvent) {
        val response = specialEffectsResponse
        if (response == null) {
            pendingRoute = routeMainEvent
            return
        }
        // Example: a tabId that matches the third classify entry posts 2. An unknown id posts
        // nothing, but it still clears the pending route.
        val index = response.classifyList.indexOfFirst { it.id == routeMainEvent.tabId }
        if (index != -1) {
            selectedIndexLiveData.postValue(index)
        }
        pendingRoute = null
    }
}
