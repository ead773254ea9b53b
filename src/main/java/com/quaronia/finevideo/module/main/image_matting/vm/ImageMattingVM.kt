/*
 * Holds the tab state of the image matting screen. Construction launches the tab-list request on
 * the IO dispatcher, and its callback fills tabResponse and tabNames, then replays any tab request
 * that arrived earlier. selectTab turns a MainEvent tab id into a list index posted to
 * tabIndexLiveData, or parks the request in pendingTab until the tabs exist.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.StringDecoder
import unnamed.MainEvent
import unnamed.TrackManager

class ImageMattingVM : ViewModel() {

    var tabCount = 0
    var tabsLoaded = false
    var pendingTab: MainEvent? = null
    var tabResponse: ImageMattingTabResponse? = null
    val tabListLiveData: UnPeekLiveData<List<ImageMattingTabItem>> =
        UnPeekLiveData(listOf())
    /**
     * Holds -1 until a tab index has been resolved.
     */
    val tabIndexLiveData: UnPeekLiveData<Int> = UnPeekLiveData(-1)
    val tabNames = arrayListOf<String>()
    var selectedTab = 0

    /** The tab named [name] is the selected one, the page a pull-to-refresh reloads. */
    fun setSelectedTabName(name: String) {
        // indexOf gives -1 for an unknown name, which falls back to the first tab. With tabs [A,
        // B], "B" selects 1 and "C" selects 0.
        selectedTab = tabNames.indexOf(name).coerceAtLeast(0)
    }

    init {
        getImageMattingTabList()
    }

    fun applyPendingTab() {
        pendingTab?.let {
            selectTab(it)
            pendingTab = null
        }
    }

    fun selectTab(tabRequest: MainEvent) {
        val index = tabResponse?.indexOfFirst {
            it.id == tabRequest.tabId
        } ?: run {
            pendingTab = tabRequest
            return
        }
        // An id missing from a loaded list posts nothing and leaves pendingTab untouched.
        if (index != -1) {
            tabIndexLiveData.postValue(index)
            pendingTab = null
        }
    }

    fun trackEvent(name: String) {
        TrackManager.trackEvent(StringDecoder.decode("", "") + name)
    }

    fun getImageMattingTabList(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""), ImageMattingTabRequest(),
            ImageMattingTabListCallback(this@ImageMattingVM), {
                // Clearing tabResponse makes later selectTab calls wait in pendingTab instead of
                // resolving against old tabs.
                tabResponse = null
                tabListLiveData.postValue(arrayListOf())
            }
        )
    }
}
