/*
 * Keeps two network-loaded tab lists, face icons and photo studio tabs, and turns incoming tab
 * events into a (tab, index) selection for observers. handleTabEvent first fetches whichever list
 * is still empty on the IO dispatcher, then searches the lists by id and hands the result to
 * selectTab. loadFaceIconTabs and loadPhotoStudioTabs either repost the cached list or refetch it
 * and publish the result. The fetch methods wrap callback requests as suspend functions that cache
 * into the plain list fields and push to LiveData only when force is set. selectTab holds back a
 * selection whose list LiveData is still empty, and dispatchPendingSelection reposts it later.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.MainEvent

class TemplateVM : ViewModel() {

    /**
     * Cache filled by the fetch methods on success; an empty list counts as not loaded, so an
     * empty server response triggers a new fetch on the next event.
     */
    var faceIconList: List<FaceIcon> = emptyList()
    var photoStudioTabList: List<PhotoStudioTabItem> = emptyList()

    val faceIconLiveData = UnPeekLiveData<List<FaceIcon>>(emptyList())
    val photoStudioTabLiveData = UnPeekLiveData<List<PhotoStudioTabItem>>(emptyList())

    /**
     * First value is the tab (0 face icons, 1 photo studio, as in the companion constants); second
     * is the index within that tab's list.
     */
    val selectionLiveData = UnPeekLiveData<Pair<Int, Int>>()
    /**
     * Selection made while its list LiveData was empty, kept for dispatchPendingSelection.
     */
    var lastSelection: Pair<Int, Int>? = null

    fun handleTabEvent(event: MainEvent) {
        viewModelScope.launch {
            if (faceIconList.isEmpty()) {
                withContext(Dispatchers.IO) {
                    fetchFaceIconTabs()
                }
            }

            if (photoStudioTabList.isEmpty()) {
                withContext(Dispatchers.IO) {
                    fetchPhotoStudioTabs()
                }
            }

            // tabType 10 chooses the photo studio tab and any other value chooses the face icon
            // tab.
            var targetTab = if (event.tabType == 10) 1 else 0
            // tabType 0 searches both lists, face icons first. For example, an id found only at
            // index 3 of the photo studio list gives (1, 3), and an id found in neither list gives
            // (0, 0).
            if (event.tabType == 0) {
                val faceIndex = faceIconList.indexOfFirst { it.id == event.tabId }
                if (faceIndex != -1) {
                    targetTab = 0
                    selectTab(Pair(targetTab, faceIndex))
                } else {
                    val photoStudioIndex = photoStudioTabList.indexOfFirst { it.id == event.tabId }
                    if (photoStudioIndex != -1) {
                        targetTab = 1
                        selectTab(Pair(targetTab, photoStudioIndex))
                    } else {
                        // 默认选择
                        selectTab(Pair(targetTab, 0))
                    }
                }
            } else {
                // Other tab types search only the chosen list, and a missing id falls back to
                // index 0.
                val index = if (targetTab == 0) {
                    faceIconList.indexOfFirst { it.id == event.tabId }
                } else {
                    photoStudioTabList.indexOfFirst { it.id == event.tabId }
                }
                selectTab(Pair(targetTab, if (index != -1) index else 0))
            }
        }
    }


    /**
     * Without force, a cached list is reposted and no request is made.
     */
    fun loadFaceIconTabs(force: Boolean = false) {
        if (!force && faceIconList.isNotEmpty()) {
            faceIconLiveData.postValue(faceIconList)
            return
        }

        viewModelScope.launch {
            // Passes true so observers get the result, or an empty list on error.
            fetchFaceIconTabs(true)
        }
    }


    /**
     * Suspends until the success callback or the error consumer resumes it, returning true or
     * false. handleTabEvent calls it without force, so only the field is updated and the LiveData
     * keeps its old value.
     */
    suspend fun fetchFaceIconTabs(force: Boolean = false): Boolean =
        suspendCoroutine { continuation ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                TemplateTabRequest(),
                object : ResponseCallback<HttpResult<HomeResponse>>() {
                    override fun onSuccess(result: HttpResult<HomeResponse>) {
                        faceIconList = result.data.faceIconList
                        if (force) {
                            faceIconLiveData.postValue(result.data.faceIconList)
                        }
                        continuation.resume(true)
                    }
                },
                FaceIconErrorConsumer(force, this, continuation)
            )
        }

    /**
     * On failure the cached list is left as it was; a forced load posts an empty list so observers
     * still receive a value.
     */
    class FaceIconErrorConsumer(
        private val force: Boolean,
        private val vm: TemplateVM,
        private val continuation: Continuation<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (force) {
                vm.faceIconLiveData.postValue(emptyList())
            }
            continuation.resume(false)
        }
    }

    fun loadPhotoStudioTabs(force: Boolean = false) {
        if (!force && photoStudioTabList.isNotEmpty()) {
            photoStudioTabLiveData.postValue(photoStudioTabList)
            return
        }

        viewModelScope.launch {
            fetchPhotoStudioTabs(true)
        }
    }


    /**
     * Works like fetchFaceIconTabs, but for the photo studio list.
     */
    suspend fun fetchPhotoStudioTabs(force: Boolean = false): Boolean =
        suspendCoroutine { continuation ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                TemplatePhotoStudioTabListRequest(),
                object : ResponseCallback<HttpResult<TemplatePhotoStudioTabResponse>>() {
                    override fun onSuccess(result: HttpResult<TemplatePhotoStudioTabResponse>) {
                        val data = result.data
                        // The response data is itself the tab list.
                        photoStudioTabList = data
                        if (force) {
                            photoStudioTabLiveData.postValue(data)
                        }
                        continuation.resume(true)
                    }
                },
                PhotoStudioTabErrorConsumer(force, this, continuation)
            )
        }

    class PhotoStudioTabErrorConsumer(
        private val force: Boolean,
        private val vm: TemplateVM,
        private val continuation: Continuation<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            if (force) {
                vm.photoStudioTabLiveData.postValue(emptyList())
            }
            continuation.resume(false)
        }
    }

    /**
     * The check reads the LiveData, not the cache fields. For any tab number other than 0 or 1,
     * the selection is never held back.
     */
    fun selectTab(selection: Pair<Int, Int>) {
        val target = when (selection.first) {
            0 -> faceIconLiveData.value?.isNotEmpty() == true
            1 -> photoStudioTabLiveData.value?.isNotEmpty() == true
            else -> true
        }

        // 如果还没有数据，先存储选择
        if (!target) {
            // The selection is still posted below either way; the stored copy lets it be sent
            // again once the list arrives.
            lastSelection = selection
        }

        selectionLiveData.postValue(selection)
    }

    // 处理列表加载完成
    fun dispatchPendingSelection() {
        // Clears the pending value after posting, so a repeat call posts nothing.
        lastSelection?.let {
            selectionLiveData.postValue(it)
            lastSelection = null
        }
    }

    companion object {
        /**
         * These match the first value of the selection pairs.
         */
        const val TAB_FACE_ICON = 0
        const val TAB_PHOTO_STUDIO = 1

        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }
}
