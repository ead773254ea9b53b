/*
 * Runs one hairstyle category tab: it loads that category's templates, keeps track of the current
 * template, and gets a fused face image for a chosen template from TCNetHelper.fuseFace. The
 * images are cached per face id in the parent AIEffectHairStyleVM. Call configure before
 * fetchStyleList, and call attach before anything that touches the lateinit parent. The list reply
 * goes through VideoListCallback into onStyleListLoaded, which may auto-select a template.
 * selectItem either reuses a cached image or checks the lock and launches startFuseFace. Results
 * reach the parent through applyToHairStyle, and selections coming back on the parent's
 * currentPairData become a list index here.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.Dispatchers
import unnamed.AdLogger
import unnamed.Logger
import unnamed.ErrorInfo
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

class AIEffectHairStyleChildVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("", "")
    }

    /**
     * When true, emptyItem is put first in the fetched list and applied as the current item once
     * the list loads.
     */
    private var addDefaultItem = false

    private lateinit var hairStyleVM: AIEffectHairStyleVM

    /** Follows the page's chosen hairstyle while this tab lives; removed when the tab's view model is cleared. */
    private val pairObserver = Observer<Pair<String, VideoItem>> { pair -> onStyleSelected(pair) }

    /**
     * The observer is registered with observeForever, so no lifecycle owner detaches it; onCleared
     * removes it.
     */
    fun attach(vm: AIEffectHairStyleVM) {
        hairStyleVM = vm
        vm.currentPairData.observeForever(pairObserver)
    }

    /**
     * A pair for this tab's styleId highlights that item, or -1 when it is not in the loaded list.
     * A pair for any other style clears this tab, so only the owning tab shows a selection.
     */
    private fun onStyleSelected(pair: Pair<String, VideoItem>) {
        if (pair.first == styleId) {
            // 当前发型开启
            val item = pair.second
            currentItem = item
            selectedIndexLiveData.postValue(indexOfItem(item))

        } else {
            selectedIndexLiveData.postValue(-1)
            currentItem = null
        }
    }

    // Optional first list entry; its extraJsonUrl is a marker that parseFaceId maps to a fixed face id
    private val emptyItem = VideoItem(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        "", null, null, null, null, 0, 0f, 0, null, 0, 0, null, null,
        extraJsonUrl = StringDecoder.decode("", "")
    )
    /**
     * Holds the running fuse job so onCleared can cancel it; startFuseFace's finally block resets
     * it to null.
     */
    private var scope: AndroidScope? = null
    fun getCurrentCoverUrl(): String = currentItem?.coverUrl ?: ""
    fun isHairStyleEnabled() = !hairStyleVM.isLoading()
    private var currentItem: VideoItem? = null
    /**
     * Matches by id only, so an item with a null id also counts as current when nothing is
     * selected.
     */
    fun isCurrentItem(item: VideoItem): Boolean = item.id == this.currentItem?.id
    private var trackInfo = AIEffectTrackInfo(-1, "", StringDecoder.decode("", ""), "")
    fun getTrackInfo(): AIEffectTrackInfo = trackInfo
    fun setTrackInfo(trackInfo: AIEffectTrackInfo) {
        this.trackInfo = trackInfo
    }

    fun getSelectedIndexLiveData(): ProtectedUnPeekLiveData<Int> = selectedIndexLiveData
    fun getLockTypeLiveData(): ProtectedUnPeekLiveData<Int> = lockTypeLiveData
    fun getVideoListLiveData(): ProtectedUnPeekLiveData<List<VideoItem>> = videoListLiveData
    private val videoListLiveData = UnPeekLiveData<List<VideoItem>>()
    private val lockTypeLiveData = UnPeekLiveData<Int>(4)
    private val selectedIndexLiveData = UnPeekLiveData(0)


    /**
     * VIP users always pass. Other users pass only if the item was marked unlocked or has lockType
     * 0. For example, lockType 2 and not unlocked posts 2 to lockTypeLiveData and returns false.
     */
    private fun checkUnlocked(item: VideoItem): Boolean {
        if (UserVipManager.isVipActive()) return true
        if (unlockedIds[item.id] != true && item.lockType != 0) {
            lockTypeLiveData.postValue(item.lockType)
            return false
        }
        return true
    }

    /**
     * The default item is applied for every user, before the VIP check. Auto-selecting the
     * configured itemId happens only for VIP users, and only when the category passed to configure
     * equals styleId.
     */
    fun onStyleListLoaded(list: List<VideoItem>) {
        AdLogger.log(TAG, StringDecoder.decode("", "") + styleName + StringDecoder.decode("", "") + itemId)
        if (addDefaultItem) {
            applyToHairStyle(emptyItem)
            currentItem = emptyItem
        }
        if (UserVipManager.isVipActive().not()) return
        if (StringUtils2.isEmpty(styleName)) return
        if (StringUtils2.isEmpty(itemId)) return
        //当前风格的名称不一致
        if (styleName != styleId) return
        list.forEach {
            if (it.id == this.itemId) {
                AdLogger.log(TAG, StringDecoder.decode("", "") + this.itemId + StringDecoder.decode("", "") + it.name)
                // The return ends the whole function, so only the first item with a matching id is
                // selected.
                selectItem(it)
                return
            }
        }
    }

    /**
     * A cached image for the item's face id is reused at once, with no lock check.
     */
    fun selectItem(item: VideoItem) {
        val faceId = (item.extraJsonUrl ?: "").parseFaceId()
        val cache = hairStyleVM.getImageCache(faceId)
        if (cache.isNotEmpty()) {
            AdLogger.log(TAG, StringDecoder.decode("", "") + item.name)
            hairStyleVM.postText(cache)
            applyToHairStyle(item)
        } else {
            // currentItem is set before the lock check, so a locked item stays pending and
            // applyCurrentItem can retry it after it is unlocked.
            currentItem = item
            if (checkUnlocked(item).not()) {
                AdLogger.error(TAG, StringDecoder.decode("", "") + item.name)
                return
            }
            scope = startFuseFace(item)
        }
    }

    fun notifyRefresh() {
        hairStyleVM.reapplyCurrent()
    }

    /**
     * This changes the shared trackInfo that reportTrack also reads. For example, isDiy "0" with
     * templateName "Curly" gives templateType "0-Curly".
     */
    fun updateTrackInfo(isDiy: String, templateName: String, type: Int) {
        this.trackInfo.lockType = type
        this.trackInfo.templateName = templateName
        this.trackInfo.templateType = "$isDiy-$templateName"
        val info = VideoEffectTrackInfo.from(this.trackInfo)
        TrackManager.trackEvent(StringDecoder.decode("", ""), info)
    }

    /**
     * The event name is a fixed prefix joined to a success or failure suffix; showError passes the
     * error code as errorMessage.
     */
    private fun reportTrack(
        isSuccess: Boolean,
        errorMessage: String? = null
    ) {
        val info = VideoEffectTrackInfo.from(this.trackInfo)
        TrackManager.trackEvent(
            StringDecoder.decode("", "") + if (isSuccess) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            info,
            errorMessage
        )
    }

    /**
     * Returns -1 when no list has been posted yet, when it is empty, or when the item is not in
     * it; indexOf compares with equals.
     */
    private fun indexOfItem(item: VideoItem): Int {
        val list = videoListLiveData.value ?: mutableListOf()
        if (list.isEmpty()) return -1
        return list.indexOf(item)
    }

    override fun onCleared() {
        super.onCleared()
        scope?.cancel()
        // The isInitialized guard lets the view model be cleared even if attach never ran.
        if (::hairStyleVM.isInitialized) hairStyleVM.currentPairData.removeObserver(pairObserver)
    }

    private fun markUnlocked(item: VideoItem) {
        // An item with a null id is stored under the key "".
        unlockedIds[item.id ?: ""] = true
    }

    fun handleError(e: Throwable) {
        val message = TCNetHelper.fromThrowable(e, StringDecoder.decode("", ""))
        showError(message)
    }

    fun handleVisualError(e: TCVisualError) {
        val message = TCNetHelper.fromVisualError(e, StringDecoder.decode("", ""))
        showError(message)
    }

    /**
     * Both error paths end here. The message is shown through the parent, a failure event is
     * reported with the code, and the parent is asked to reapply its current selection.
     */
    private fun showError(ag: ErrorInfo) {
        Logger.log(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + ag.code, null)
        hairStyleVM.postMessage(ag.message)
        reportTrack(false, ag.code)
        notifyRefresh()
    }

    /**
     * Used once the pending item is unlocked. Marking it first lets checkUnlocked pass inside
     * selectItem.
     */
    fun applyCurrentItem() {
        currentItem?.let {
            markUnlocked(it)
            selectItem(it)
        }
    }

    private var styleId: String = ""
    /**
     * category is stored in styleName, which onStyleListLoaded compares with styleId. sourceType
     * goes into the list request.
     */
    fun configure(
        styleId: String,
        category: String,
        itemId: String,
        sourceType: Int = 2,
        addDefaultItem: Boolean = false
    ) {
        this.styleId = styleId
        this.styleName = category
        this.itemId = itemId
        this.sourceType = sourceType
        this.addDefaultItem = addDefaultItem
        AdLogger.log(
            TAG,
            StringDecoder.decode("", "") + styleId + StringDecoder.decode("", "") + itemId +
                StringDecoder.decode("", "") + addDefaultItem
        )
    }

    private var page = 1
    /**
     * Runs on the IO dispatcher. The user's head image comes from the parent cache under a fixed
     * key, and the face id comes from the template. One MergeInfo is sent along with the
     * template's ui and config URLs.
     */
    private fun startFuseFace(item: VideoItem): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            hairStyleVM.postLoading(true)

            val headUrl = hairStyleVM.getImageCache(StringDecoder.decode("", ""))
            val parseFaceId = (item.extraJsonUrl ?: "").parseFaceId()
            val mergeInfo = MergeInfo(parseFaceId, headUrl)
            val list = arrayListOf(mergeInfo)
            val response =
                TCNetHelper.fuseFace(list, item.uiJsonUrl ?: "", item.configJsonUrl ?: "")
            val httpOk = response.response.fusedImage
            val httpFailure = response.response.error
            when {
                httpOk != null -> {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + item.name)
                    // Caching under the face id lets the next selectItem for this template skip
                    // the network call.
                    hairStyleVM.putImageCache(parseFaceId, httpOk)
                    hairStyleVM.postText(httpOk)
                    applyToHairStyle(item)
                    reportTrack(true)
                }

                httpFailure != null -> {
                    handleVisualError(httpFailure)
                }
            }
            hairStyleVM.postLoading(false)
        }.catch { e ->
            handleError(e)
            hairStyleVM.postLoading(false)
        }.finally {
            scope = null
        }
    }

    /**
     * An empty input gives "", and the emptyItem marker maps to a fixed id. Otherwise the text
     * must be a JSON array of FuseFaceTemplateInfoItem, and the first element's faceId is used. A
     * non-array, malformed JSON or an empty array throws; that is caught, logged, and gives "".
     */
    private fun String.parseFaceId(): String {
        if (StringUtils2.isEmpty(this)) return ""
        if (this == StringDecoder.decode("", "")) return StringDecoder.decode("", "")
        return try {
            val jsonElement = JsonParser.parseString(this)
            val jsonArray = jsonElement.asJsonArray
            val listType = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            val list = Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, listType)
            val fuseFaceTemplateInfoItem = list[0]
            fuseFaceTemplateInfoItem.faceId
        } catch (e: Exception) {
            AdLogger.error(TAG, StringDecoder.decode("", "") + this)
            ""
        }
    }

    private var sourceType = 2
    private var itemId = ""
    private var styleName: String = ""


    /**
     * Runs in a network scope tied to this view model. The reply goes to VideoListCallback, and
     * the trailing block posts an empty list.
     */
    fun fetchStyleList(): NetCoroutineScope = scopeNetLife {
        val videoListRequest = VideoListRequest(
            1,
            100,
            styleId,
            false,
            sourceType
        )
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            videoListRequest,
            VideoListCallback(this@AIEffectHairStyleChildVM)
        ) { videoListLiveData.postValue(emptyList()) }
    }

    /**
     * Flattens the videoTemplates of every returned group into one list, skipping null or empty
     * groups, with the default item first when enabled. It posts the list, then runs the
     * auto-selection.
     */
    class VideoListCallback(private val vm: AIEffectHairStyleChildVM) :
        ResponseCallback<HttpResult<VideoListResponse>>() {
        override fun onSuccess(data: HttpResult<VideoListResponse>) {
            val collectList = mutableListOf<VideoItem>()
            if (vm.addDefaultItem) {
                collectList += vm.emptyItem
            }
            data.data.videos
                .forEach { response ->
                    if (!response.videoTemplates.isNullOrEmpty()) {
                        collectList.addAll(response.videoTemplates)
                    }
                }
            vm.videoListLiveData.postValue(collectList)
            vm.onStyleListLoaded(collectList)
        }
    }


    private fun applyToHairStyle(item: VideoItem) {
        // Sends styleId with the item so the parent can tell which tab the selection belongs to.
        hairStyleVM.setCurrentItem(styleId, item)
    }

    /**
     * Unlock marks live only as long as this view model; they are checked only when the user is
     * not VIP.
     */
    private val unlockedIds = HashMap<String, Boolean>(6)
}
