/*
 * Loads three tab catalogs from the network, turns a chosen item into a typed selection by finding
 * its id in those catalogs, and serves per-tab banner lists through a cache. Each request is
 * wrapped in suspendCoroutine, so a nested success callback or error consumer resumes the waiting
 * coroutine; errors resume with null or an empty list instead of throwing. fetchAllTabListInfo
 * must complete before selectItem can resolve items whose tabType is -1, because until then the
 * lookups see empty lists or null. Results reach observers through UnPeekLiveData fields set with
 * postValue, which can be called from any thread.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.MainEvent
import unnamed.ResponseCallback
import unnamed.StringDecoder

class SpecialEffectContainerVM : ViewModel() {

    // region Data Models & Caches
    var selectedTab: Int = 0
    /**
     * Last selection that selectItem posted; it is updated together with each post, so it matches
     * the latest value of selectionLiveData.
     */
    var currentSelection: MainEvent? = null
    var specialEffectsResponse: SpecialEffectsResponse? = null
    var photoStudioTabs: List<PhotoStudioTabItem> = emptyList()
    var faceIcons: List<FaceIcon> = emptyList()

    /**
     * Keyed by the second-level tab id passed in, not by the banner request id; only non-empty
     * results are stored, so a tab whose banners come back empty is requested again on every
     * switch.
     */
    var topBannerCache: HashMap<Int, List<SpecialEffectTopBannerConfig>> = HashMap()
    // endregion

    // region LiveData
    private val _tabTypeLiveData: UnPeekLiveData<Int> = UnPeekLiveData(0)
    val tabTypeLiveData: ProtectedUnPeekLiveData<Int> get() = _tabTypeLiveData
    private val _selectionLiveData: UnPeekLiveData<MainEvent> = UnPeekLiveData()
    val selectionLiveData: ProtectedUnPeekLiveData<MainEvent> get() = _selectionLiveData
    private val _topBannerConfigLiveData: UnPeekLiveData<List<SpecialEffectTopBannerConfig>> = UnPeekLiveData()
    val topBannerConfigLiveData: ProtectedUnPeekLiveData<List<SpecialEffectTopBannerConfig>> get() = _topBannerConfigLiveData
    // endregion

    // region Helper Methods & Refreshers
    fun refreshTabType() {
        // Maps the zero-based tab index to a one-based type, e.g. index 2 gives type 3; any other
        // index, including negatives, falls back to type 1.
        val type = when (this.selectedTab) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        this._tabTypeLiveData.postValue(type)
    }

    /**
     * Returns null on any parse exception, so callers must handle a missing redirect rather than
     * catch errors.
     */
    fun parseRedirectJson(redirectJson: String): SpecialEffectTopBannerRedirectInfo? {
        return try {
            val gson = Gson()
            gson.fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
    // endregion

    // region Internal Network: Top Banner Config
    private suspend fun fetchTopBannerConfigs(secondTabId: Int): List<SpecialEffectTopBannerConfig> {
        val cached = topBannerCache[secondTabId]
        // A cache hit returns at once without suspending; a null or empty entry falls through to a
        // network request.
        if (!cached.isNullOrEmpty()) return cached

        return suspendCoroutine { continuation ->
            // Banner request id for the selected second-level tab
            val tabId = when (secondTabId) {
                // For example, secondTabId 2 sends request id 46; an unknown id sends 44, the same
                // as tab 1, but its result is cached under the unknown id.
                1 -> 44
                2 -> 46
                3 -> 47
                else -> 44
            }

            // The success callback both resumes the coroutine and fills topBannerCache, while the
            // error consumer resumes with an empty list, so the fetch always returns a list.
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                SpecialEffectTopBannerRequest(tabId),
                TopBannerConfigCallback(continuation, this@SpecialEffectContainerVM, secondTabId),
                TopBannerConfigError(continuation)
            )
        }
    }

    fun switchTopBannerConfigList(secondTabId: Int) {
        // Every call launches its own coroutine, so when switches happen quickly the banner lists
        // are posted in the order the requests finish, not the order of the calls.
        viewModelScope.launch {
            val result = fetchTopBannerConfigs(secondTabId)
            _topBannerConfigLiveData.postValue(result)
        }
    }
    // endregion

    // region Public: Initialization & Selection
    fun fetchAllTabListInfo() {
        // The three fetches run one after another, each awaiting the one before, and a failed
        // fetch stores null or an empty list without stopping the later ones.
        viewModelScope.launch {
            specialEffectsResponse = fetchSpecialEffects()
            photoStudioTabs = fetchPhotoStudioTabs()
            faceIcons = fetchFaceIcons()
        }
    }

    /**
     * An item whose tabType is not -1 is taken as already resolved; otherwise its tabId is looked
     * up in the photo studio tabs (type 2), then face icons (type 3), then special effect
     * classifications (type 1), and the first match wins.
     */
    fun selectItem(item: MainEvent) {
        if (item.tabType != -1) {
            currentSelection = item
            _selectionLiveData.postValue(item)
        } else {
            val studioTabs = photoStudioTabs
            val studioIndex = studioTabs.indexOfFirst { tab -> tab.id == item.tabId }
            if (studioIndex != -1) {
                // For example, an item with tabId 7 that appears in photoStudioTabs becomes
                // MainEvent(item.tabIndex, 2, 7), whatever the face icons or effects lists
                // contain.
                val event = MainEvent(item.tabIndex, 2, item.tabId)
                _selectionLiveData.postValue(event)
                currentSelection = event
                return
            }

            val maskTabs = faceIcons
            val maskIndex = maskTabs.indexOfFirst { tab -> tab.id == item.tabId }
            if (maskIndex != -1) {
                val event = MainEvent(item.tabIndex, 3, item.tabId)
                _selectionLiveData.postValue(event)
                currentSelection = event
                return
            }

            val specialEffects = specialEffectsResponse
            if (specialEffects != null) {
                val specialEffectsIndex = specialEffects.classifyList.indexOfFirst { tab -> tab.id == item.tabId }
                // When no catalog contains the id, nothing is posted and currentSelection keeps
                // its previous value.
                if (specialEffectsIndex != -1) {
                    val event = MainEvent(item.tabIndex, 1, item.tabId)
                    _selectionLiveData.postValue(event)
                    currentSelection = event
                }
            }
        }
    }
    // endregion

    // region Private: Network Calls
    private suspend fun fetchSpecialEffects(): SpecialEffectsResponse? = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            SpecialEffectsCallback(continuation),
            SpecialEffectsErrorConsumer(continuation)
        )
    }

    private suspend fun fetchPhotoStudioTabs(): List<PhotoStudioTabItem> = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplatePhotoStudioTabListRequest(),
            PhotoStudioTabCallback(continuation),
            PhotoStudioTabErrorConsumer(continuation)
        )
    }

    private suspend fun fetchFaceIcons(): List<FaceIcon> = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            TemplateTabRequest(),
            FaceIconCallback(continuation),
            FaceIconErrorConsumer(continuation)
        )
    }
    // endregion

    // region Nested Callbacks
    private class TopBannerConfigCallback(
        private val cont: Continuation<List<SpecialEffectTopBannerConfig>>,
        private val outer: SpecialEffectContainerVM,
        private val tabId: Int
    ) : ResponseCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
        /**
         * Null or empty data resumes with an empty list and leaves the cache untouched, so the
         * next switch to this tab sends the request again.
         */
        override fun onSuccess(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
            val data = result.data
            if (data.isNullOrEmpty()) {
                cont.resume(emptyList())
            } else {
                outer.topBannerCache[tabId] = data
                cont.resume(data)
            }
        }
    }

    private class SpecialEffectsCallback(private val cont: Continuation<SpecialEffectsResponse?>) : ResponseCallback<HttpResult<SpecialEffectsResponse>>() {
        /**
         * result.data may be null, which becomes the nullable result of fetchSpecialEffects and
         * later makes selectItem skip the special effects lookup.
         */
        override fun onSuccess(result: HttpResult<SpecialEffectsResponse>) = cont.resume(result.data)
    }

    private class PhotoStudioTabCallback(private val cont: Continuation<List<PhotoStudioTabItem>>) : ResponseCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
        override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse>) = cont.resume(result.data)
    }

    private class FaceIconCallback(private val cont: Continuation<List<FaceIcon>>) : ResponseCallback<HttpResult<HomeResponse>>() {
        /**
         * Only faceIconList from the response is passed on; the rest of the response is dropped.
         */
        override fun onSuccess(result: HttpResult<HomeResponse>) = cont.resume(result.data.faceIconList)
    }
    // endregion

    // region Nested Error Consumers
    private class TopBannerConfigError(private val cont: Continuation<List<SpecialEffectTopBannerConfig>>) : Consumer<Throwable> {
        /**
         * The Throwable is ignored; the caller cannot tell a failed request from a tab that has no
         * banners.
         */
        override fun accept(t: Throwable) = cont.resume(emptyList())
    }

    private class SpecialEffectsErrorConsumer(private val cont: Continuation<SpecialEffectsResponse?>) : Consumer<Throwable> {
        /**
         * Resuming with null makes a failure look the same as a missing response body to
         * fetchAllTabListInfo and selectItem.
         */
        override fun accept(t: Throwable) = cont.resume(null)
    }

    private class PhotoStudioTabErrorConsumer(private val cont: Continuation<List<PhotoStudioTabItem>>) : Consumer<Throwable> {
        override fun accept(t: Throwable) = cont.resume(emptyList())
    }

    private class FaceIconErrorConsumer(private val cont: Continuation<List<FaceIcon>>) : Consumer<Throwable> {
        override fun accept(t: Throwable) = cont.resume(emptyList())
    }
    // endregion
}
