/*
 * Holds the image-matting detail page's state and runs its requests: the tab list (cached in
 * preferences, else fetched), a video list per class id, template detail, collect toggling and
 * portrait segmentation. Requests run on Dispatchers.IO. Their callback classes write into this
 * model's public lists and internal LiveData, which the page observes through the read-only
 * properties. Every error path runs handleThrowable or handleVisualError, then reportError, then
 * postError, which logs, tracks and posts a toast message. The lower half keeps page state that
 * the page sets and reads through plain accessors.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.StringUtils2

class ImageMattingDetailVM : ViewModel() {

    var isVisible = false

    //是否收藏
    var isCollected = false

    /**
     * ImageMattingClassIdCallback pins an item with this id first only when it is non-empty,
     * pageIndex is 1 and tabType is 0.
     */
    var classId: String? = null
    /**
     * The template that updateCollectStatus sends; setAppliedMaterialId replaces it and fetches
     * that template's detail.
     */
    var currentTemplateId: String? = null
    var tabName: String? = null
    var templateName: String? = null
    var coverPath: String? = null

    var selectedTab: ImageMattingTabItem? = null
    var selectedItem: VideoItem? = null

    var isTemplateChanged = false

    var lastTemplateId: String? = null
    var selectedTemplateId: String? = null
    var extraParam: String? = null
    var isSubscribed = false

    var classFlag = false

    var isRefreshing = false
    var isLoadingMore = false

    /**
     * Sent as the page number by loadClassIdList; nothing in this class changes it.
     */
    var pageIndex = 1
    val pageSize = 100
    var currentIndex = 0

    /**
     * Filled by loadLocalImageMattingTabList or ImageMattingTabCallback, and this same instance is
     * what gets posted to tabListLiveData.
     */
    val tabItems = ArrayList<ImageMattingTabItem>()
    /**
     * Cleared and refilled by each successful ImageMattingClassIdCallback; isLockedMaterial
     * searches it.
     */
    val videoItems = ArrayList<VideoItem>()

    /**
     * Internal so the callback classes in this package can post to it; the page observes
     * detailStatus instead.
     */
    internal val detailLiveData = MutableLiveData<VideoDetailResponse>()
    internal val tabListLiveData = MutableLiveData<List<ImageMattingTabItem>>()
    internal val videoListLiveData = MutableLiveData<List<VideoItem>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    internal val collectLiveData = MutableLiveData<Boolean>()

    val pendingKey = StringDecoder.decode("", "")
    /**
     * Only value 0 lets ImageMattingClassIdCallback pin the classId item.
     */
    var tabType = 0
    private val errorLiveData = UnPeekLiveData<String>("")
    private val resultLiveData = MutableLiveData<String>()

    var currentSource = ""

    /**
     * 错误信息LiveData，用于添加ViewModel中检测到的错误信息
     */
    val toast: ProtectedUnPeekLiveData<String> = errorLiveData

    val collectStatus: LiveData<Boolean> = collectLiveData

    val loadingStatus: LiveData<Boolean> = loadingLiveData

    val videoListStatus: LiveData<List<VideoItem>> = videoListLiveData

    var isPreviewing = false

    val resultStatus: LiveData<String> = resultLiveData

    val detailStatus: LiveData<VideoDetailResponse> = detailLiveData

    val tabListStatus: LiveData<List<ImageMattingTabItem>> = tabListLiveData

    var sourceTag: String? = null

    var videoDetail: VideoDetailResponse? = null

    var currentTitle: String? = null

    /**
     * Kept in memory only; none of the three favorite methods sends anything to the server.
     */
    private val favoriteIds = HashSet<String>()

    var isFirstPage: Boolean = true

    /**
     * Posts the message as a toast, then records the error code twice: once through trackTemplate,
     * and once more directly when TrackManager.trackInfo is set.
     */
    private fun postError(errorResult: ErrorInfo) {
        trackTemplate(StringDecoder.decode("", ""), errorResult.code)
        errorLiveData.postValue(errorResult.message)
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, errorResult.code)
        }
    }

    /**
     * A null id is never a favorite, and addFavorite and removeFavorite ignore null.
     */
    fun isFavorite(templateId: String?): Boolean {
        return templateId?.let { favoriteIds.contains(it) } ?: false
    }

    fun addFavorite(templateId: String?) {
        templateId?.let { favoriteIds.add(it) }
    }

    fun removeFavorite(templateId: String?) {
        templateId?.let { favoriteIds.remove(it) }
    }

    /**
     * Falls back to fetchImageMattingTabList when the stored string is empty, when it parses to
     * null or an empty list, or when parsing throws.
     */
    fun loadLocalImageMattingTabList() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val localData =
                PreferenceStore.getString(StringDecoder.decode("", ""))
            if (StringUtils2.isEmpty(localData)) {
                fetchImageMattingTabList()
            } else {
                // The TypeToken subclass keeps the generic element type, so Gson builds
                // ImageMattingTabItem objects.
                val type = LocalImageMattingTabTypeToken().type
                val localList = Gson().fromJson<List<ImageMattingTabItem>>(localData, type)
                if (localList.isNullOrEmpty()) {
                    fetchImageMattingTabList()
                } else {
                    tabItems.clear()
                    tabItems.addAll(localList)
                    // The selected tab is put at index 0 without checking whether the cached list
                    // already holds it.
                    selectedTab?.let { tab ->
                        tabItems.add(0, tab)
                    }
                    tabListLiveData.postValue(tabItems)
                }
            }
        } catch (e: Exception) {
            fetchImageMattingTabList()
        }
    }

    /**
     * Success goes through ImageMattingTabCallback; on failure an empty list is posted, so
     * observers still get a value.
     */
    private fun fetchImageMattingTabList() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            ImageMattingTabRequest(),
            ImageMattingTabCallback(this@ImageMattingDetailVM)
        ) {
            tabListLiveData.postValue(mutableListOf())
        }
    }

    /**
     * 保存base64文件
     */
    private suspend fun saveFileFromBase64(base64Str: String?): String {
        // Each call writes to a new file in FileUtils.getSaveDir(), since the name contains the
        // current milliseconds. Any exception while writing turns the result into an empty path.
        return withContext(Dispatchers.IO) {
            var filePath =
                "${FileUtils.getSaveDir()}${File.separator}${
                    StringDecoder.decode("", "")
                }${System.currentTimeMillis()}${
                    StringDecoder.decode("", "")
                }"
            val file = File(filePath)
            // 1.base64解码
            // 2.创建并输出到文件
            try {
                val out = FileOutputStream(file)
                //Base64解码
                val bytes = Base64.decode(base64Str, Base64.NO_WRAP)
                out.write(bytes)
                out.flush()
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
                filePath = ""
            }
            return@withContext filePath
        }
    }

    /**
     * Does nothing without a template id. It sends 1 if isCollected is true at call time, else 0.
     * Only UpdateCollectCallback flips isCollected, after success, so a failure leaves the flag
     * and collectStatus unchanged.
     */
    fun updateCollectStatus() = viewModelScope.launch(Dispatchers.IO) {
        if (StringUtils2.isEmpty(currentTemplateId)) return@launch
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(currentTemplateId!!, if (isCollected) 1 else 0),
            UpdateCollectCallback(this@ImageMattingDetailVM)
        ) {
            it.printStackTrace()
        }
    }

    /**
     * Requests page pageIndex with pageSize items for id; on failure an empty list is posted.
     */
    fun loadClassIdList(id: String) = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoListRequest(pageIndex, pageSize, id, false),
            ImageMattingClassIdCallback(this@ImageMattingDetailVM)
        ) {
            videoListLiveData.postValue(emptyList())
        }

    }

    /**
     * 人像分割：上传图片，成功时保存返回的图片并发布其路径
     */
    fun requestSegmentPortrait(filePath: String): AndroidScope =
        scopeNetLife(dispatcher = Dispatchers.IO) {
            lastPickedPath = filePath
            val response = TCNetHelper.segmentPortraitPic(encodeFileToBase64(filePath)).response
            val resultImage = response.resultImage
            val error = response.error
            // A result image takes precedence over an error. When the response has neither,
            // nothing but the final loading=false is posted.
            when {
                resultImage != null -> {
                    // An empty path from a failed save is posted as well, so observers must check
                    // it.
                    val path = saveFileFromBase64(resultImage)
                    resultLiveData.postValue(path)
                }
                error != null -> {
                    AdLogger.log(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error.code}${
                            StringDecoder.decode("", "")
                        }${error.message}"
                    )

                    handleVisualError(error)
                    loadingLiveData.postValue(false)
                }

            }
        }.catch { throwable ->
            handleThrowable(throwable)
        }.finally {
            // Runs on success, error and exception alike, so the error branch posts false twice.
            loadingLiveData.postValue(false)
        }

    /**
     * Reads the whole file into memory and encodes it as one Base64 line (NO_WRAP) for the
     * request.
     */
    private fun encodeFileToBase64(filePath: String): String {
        val bytes = UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * 处理错误信息
     * @param throwable Throwable
     */
    private fun handleThrowable(
        throwable: Throwable,
    ) {
        // Converts to ErrorInfo with errorText() as the fallback message, then follows the same
        // path as handleVisualError.
        val tcErrorResult = TCNetHelper.fromThrowable(throwable, errorText())
        reportError(tcErrorResult)
    }

    /**
     * 处理错误信息
     * @param tcVisualError TCVisualError
     */
    private fun handleVisualError(
        tcVisualError: TCVisualError,
    ) {
        val tcErrorResult = TCNetHelper.fromVisualError(tcVisualError, errorText())
        reportError(tcErrorResult)
    }

    private fun errorText(): String {
        return StringDecoder.decode("", "")
    }

    private fun reportError(errorResult: ErrorInfo) {
        AdLogger.log(
            TAG,
            StringDecoder.decode("", "") + errorResult.code
        )
        postError(errorResult)
    }

    /**
     * Chooses one of three keys: no selected tab, a selected tab whose name equals tabName, or a
     * selected tab with another name.
     */
    fun computeTabKey(): String {
        return selectedTab?.let { tab ->
            if (tabName == tab.name) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
        } ?: StringDecoder.decode("", "")
    }

    /**
     * Tags the event with the current template type, the template and the product id; the overload
     * below also passes a source.
     */
    fun trackEvent(actionId: String, event: String? = null) {
        TrackManager.trackAdEvent(
            actionId,
            TrackManager.trackInfo?.templateType,
            TrackManager.trackInfo?.template,
            AdProductIdConst.currentProductId(),
            event
        )
    }

    /**
     * Does nothing when TrackManager.trackInfo is null.
     */
    fun trackTemplate(actionId: String, template: String = "", event: String? = null) {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(actionId, it, template, event)
        }
    }

    /**
     * Returns an empty string when no detail has loaded yet. It also returns empty, after posting
     * a toast, when building or serializing fails. Otherwise it returns the FaceMakingInfo as
     * JSON, with the template id and filePath each filled in twice and showAd true only for
     * non-VIP users.
     */
    fun buildFaceMakingInfo(filePath: String): String {
        var createMakingInfo = ""
        val response = videoDetail ?: return createMakingInfo
        try {
            val isVip = UserVipManager.isVipActive()
            val faceMakingInfo = FaceMakingInfo(
                response.name,
                response.id,
                3,
                response.lockType,
                response.videoType,
                "",
                "",
                response.coverUrl.orEmpty(),
                response.coverGifUrl.orEmpty(),
                response.videoId.orEmpty(),
                response.id,
                "",
                ArrayList(),
                Pair(0, 0),
                ArrayList(),
                false,
                filePath,
                filePath,
                showAd = !isVip
            )
            createMakingInfo = Gson().toJson(faceMakingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
        return createMakingInfo
    }

    /**
     * Does nothing for an empty id. On failure it posts null, so detailStatus observers must
     * accept null.
     */
    fun fetchDetail(templateId: String?) = viewModelScope.launch(Dispatchers.IO) {
        if (StringUtils2.isEmpty(templateId)) return@launch
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(templateId!!, 1),
            VideoDetailCallback(this@ImageMattingDetailVM)
        ) {
            detailLiveData.postValue(null)
        }
    }

    // The page's own state, under the names the page reads and writes it by.

    private var templateId: String? = null
    private var materialId: String? = null
    private var initialMaterialId: String? = null
    private var appliedMaterialId: String? = null
    private var tabId: String? = null
    private var tabPosition = 0
    private var tabChanged = false
    private var selectedPosition = 0
    private var sourceType = ""
    private var subtitle: String? = null
    private var coverUrl: String? = null
    private var title: String? = null
    private var description: String? = null
    private var fromAd = false
    private var autoStart = false
    private var adLoaded = false
    private var mattingPending = true
    private var videoPage = false
    private var unlockingTemplate = false
    private var replaceMode = false
    private var actionSource: String? = null
    private var lastPickedPath: String? = null
    private val unlockedMaterialIds = HashSet<String>()

    fun setTemplateId(templateId: String?) {
        this.templateId = templateId
    }

    fun getMaterialId() = materialId

    fun setMaterialId(materialId: String?) {
        this.materialId = materialId
    }

    /** The material the page was opened with. */
    fun setInitialMaterialId(materialId: String?) {
        initialMaterialId = materialId
    }

    /**
     * The material now on the canvas: the template whose detail (and collect state) the page shows. A new one
     * is fetched when it changes.
     */
    fun setAppliedMaterialId(materialId: String?) {
        appliedMaterialId = materialId
        // Detail is fetched only for a new, non-empty id. Repeating the same id does not fetch
        // again, and an empty id leaves currentTemplateId as it was.
        if (StringUtils2.isNotEmpty(materialId) && materialId != currentTemplateId) {
            currentTemplateId = materialId
            fetchDetail(materialId)
        }
    }

    fun getTabId() = tabId

    fun setTabId(tabId: String?) {
        this.tabId = tabId
    }

    fun getTabPosition() = tabPosition

    fun setTabPosition(position: Int) {
        tabPosition = position
    }

    fun setTabChanged(changed: Boolean) {
        tabChanged = changed
    }

    fun getSelectedPosition() = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSourceType() = sourceType

    fun setSourceType(sourceType: String) {
        this.sourceType = sourceType
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    fun setCoverUrl(coverUrl: String?) {
        this.coverUrl = coverUrl
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setFromAd(fromAd: Boolean) {
        this.fromAd = fromAd
    }

    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
    }

    /*
     * The page's callers (the matting list, its guide and the effects tab) hand over, in the places that start()
     * calls templateId, coverUrl, subtitle and title: the name of the template's tab, then the picked item's
     * background, foreground and sticker pictures.
     */

    fun getTemplateTabName() = templateId

    fun getBackgroundImageUrl() = coverUrl

    fun getForegroundImageUrl() = subtitle

    fun getStickerImageUrl() = title

    /** A page started to make right away passes over the list's leading item (the one the page knows by a hidden id). */
    fun isSkipFirstItem() = autoStart

    fun isAdLoaded() = adLoaded

    fun setAdLoaded(loaded: Boolean) {
        adLoaded = loaded
    }

    fun logAdFailure(actionId: String, message: String?) {
        AdLogger.log(TAG, message)
        trackEvent(actionId, message)
    }

    /** Whether the page still waits for the user's own cut-out. */
    fun setMattingPending(pending: Boolean) {
        mattingPending = pending
    }

    /** Until the user's cut-out is placed, a new background brings its own sticker in place of the old ones. */
    fun isResetElements() = mattingPending

    /** Once the user's cut-out is placed, it stays when the background changes. */
    fun isKeepStickers() = !mattingPending

    fun setVideoPage(videoPage: Boolean) {
        this.videoPage = videoPage
    }

    fun isUnlockingTemplate() = unlockingTemplate

    fun setUnlockingTemplate(unlocking: Boolean) {
        unlockingTemplate = unlocking
    }

    fun isReplaceMode() = replaceMode

    fun setReplaceMode(replace: Boolean) {
        replaceMode = replace
    }

    fun setActionSource(source: String) {
        actionSource = source
    }

    /** Whether the material on the canvas is one for VIPs or for a watched ad (lock type 2 or 4). */
    fun isLockedMaterial(): Boolean {
        // Looks up materialId, not appliedMaterialId, in the loaded list first, then falls back to
        // selectedItem; with neither found the result is false.
        val item = videoItems.firstOrNull { it.id == materialId } ?: selectedItem
        return item != null && (item.lockType == 2 || item.lockType == 4)
    }

    /** The user paid for [materialId] with a reward ad: adding photos to it is free from now on. */
    fun unlockMaterial(materialId: String?) {
        // The unlock set lives only as long as this view model; nothing persists it.
        materialId?.let { unlockedMaterialIds.add(it) }
    }

    fun isMaterialUnlocked(materialId: String?) = materialId != null && unlockedMaterialIds.contains(materialId)

    /** Counts one making of the material on the server. */
    fun reportMaterialUsed(materialId: String?) {
        if (StringUtils2.isEmpty(materialId)) return
        // Sent without a callback, so neither success nor failure changes any state here.
        RetrofitHelper.request<Any>(StringDecoder.decode("", ""), AddMakeNumRequest(materialId!!, false))
    }

    /** The folder of the photo picked last: the photo picker opens it again. */
    fun getGoldNum(): String? = lastPickedPath?.let { File(it).parentFile?.name }

    /**
     * Same as the two-argument trackEvent, but goldNum is passed as the event source.
     */
    fun trackEvent(actionId: String, event: String? = null, goldNum: String?) {
        TrackManager.trackAdEvent(
            actionId,
            TrackManager.trackInfo?.templateType,
            TrackManager.trackInfo?.template,
            AdProductIdConst.currentProductId(),
            event,
            source = goldNum
        )
    }

    fun getTrackPageName() = trackPageName

    /** Where the page was opened from, as its caller describes it. */
    fun getTrackTitle() = description.orEmpty()

    companion object {
        // The log tag used by reportError and logAdFailure.
        val TAG = StringDecoder.decode("", "")

        @JvmField
        val trackPageName: String = StringDecoder.decode("", "")
    }

}
