/*
 * ViewModel for a face-template detail screen: loadDetail fetches the template named by detailId,
 * stores it in videoDetail and posts it, then either starts watching the local face database
 * (single-face templates) or posts a must-watch-ad flag and builds face-crop image URLs (dual-face
 * templates). detailId must be set before loadDetail runs, and most other members read
 * videoDetail, so they do nothing useful until a load has succeeded. The unlock and ad methods
 * combine UserVipManager, RewardAdGate and the on-disk wheel config. They share the unlockConsumed
 * flag: canUnlockByAd sets it and checkConsumeUnlockByWatchAdDirectlyTimes clears it.
 * toMakingInfoJson gathers the loaded detail and the chosen faces into one JSON string. Network
 * and database work runs on Dispatchers.IO, and results reach the UI only through postValue.
 */
package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.FaceItem
import unnamed.FaceTemplateRules
import unnamed.ResponseCallback
import unnamed.RewardAdGate
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

class FaceDetailVM : ViewModel() {

    /**
     * Required by loadDetail, addPreviewNum, updateCollectStatus and addClickMakeNum; when it is
     * null or empty, each of them returns without sending a request.
     */
    var detailId: String? = null
    /**
     * Assigned only in the loadDetail success callback, so it stays null until a load succeeds.
     * While it is null, isDualFaceTemplate sees types of -1 and toMakingInfoJson returns an empty
     * string.
     */
    var videoDetail: VideoDetailResponse? = null
    private val _detailLiveData = MutableLiveData<VideoDetailResponse>()
    val detailLiveData: LiveData<VideoDetailResponse> get() = _detailLiveData
    /**
     * Starts from the server's isCollect value and is flipped only after updateCollectStatus
     * succeeds.
     */
    var collected = false
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData
    private val _playLiveData = MutableLiveData<PlayResponse>()
    val playLiveData: LiveData<PlayResponse> get() = _playLiveData
    var localFace: FaceItem? = null
    private val _localFacesLiveData = MutableLiveData<List<FaceItem>>()
    val localFacesLiveData: LiveData<List<FaceItem>> get() = _localFacesLiveData
    /**
     * While true, needsWatchAdUnlock reports that no ad is needed.
     */
    var playAuthPending = false
    private val _mustWatchAdLiveData = MutableLiveData<Boolean>()
    val mustWatchAdLiveData: LiveData<Boolean> get() = _mustWatchAdLiveData
    private val _faceImageUrlsLiveData = MutableLiveData<List<String>>()
    val faceImageUrlsLiveData: LiveData<List<String>> get() = _faceImageUrlsLiveData
    /**
     * Used instead of localFace for dual-face templates; both paths must be non-empty and point to
     * existing files for hasValidLocalFacePaths to pass.
     */
    var localFacePaths: Pair<String, String> = Pair("", "")
    var selectedFaceId: String? = null
    private val _rewardAdLiveData = MutableLiveData<Boolean>()
    val rewardAdLiveData: LiveData<Boolean> get() = _rewardAdLiveData
    var allowPreview: Boolean = true
    var  freeUseCount: Int = 0
    /**
     * When true, tryShowRewardAd refuses before any other check.
     */
    var blocked: Boolean = false
    var selectedPaths: ArrayList<String> = ArrayList()
    /**
     * Copied unchanged into FaceMakingInfo.faceGrid by toMakingInfoJson.
     */
    var faceSize: Pair<Int, Int> = Pair(0, 0)

    fun loadDetail(): Job {
        // postValue rather than setValue is used throughout because the results arrive off the
        // main thread.
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(detailId)) {
                return@launch
            }
            RetrofitHelper.request(
                    url = StringDecoder.decode("", ""),
                    requestData = VideoDetailRequest(id = detailId!!, source = 1),
                    httpRequestCallBack = object :
                            ResponseCallback<HttpResult<VideoDetailResponse>>() {
                        override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                            // result.data is used without a null check, so a successful response
                            // is expected to carry data.
                            val detail = result.data
                            collected = detail.isCollect
                            videoDetail = detail
                            _detailLiveData.postValue(detail)
                            // The branch depends on videoDetail having just been assigned above,
                            // because isDualFaceTemplate reads its types.
                            if (!isDualFaceTemplate()) {
                                loadLocalFaces()
                            } else {
                                _mustWatchAdLiveData.postValue(true)
                                buildFaceImageUrls()
                            }
                        }
                    },
                    onFailure = {
                        _detailLiveData.postValue(null)
                    }
            )
        }
    }

    private fun loadLocalFaces(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // collect keeps running while the flow emits. Each call starts another collector that
            // lasts until viewModelScope is cancelled, and loadDetail calls this on every
            // single-face success.
            NiceDatabase.getInstance().faceDao().queryAll().collect {
                // Each emission drops database records whose image file no longer exists on disk.
                val list = it.filter { com.blankj.utilcode.util.FileUtils.isFileExists(it.path) }.toMutableList()
                _localFacesLiveData.postValue(list)
            }
        }
    }

    fun requestAliyunPlayAuth(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Both videoId and id must be present, which is what makes the later !! on videoId
            // hold.
            if (StringUtils2.isEmpty(videoDetail?.videoId) || StringUtils2.isEmpty(videoDetail?.id)) {
                return@launch
            }
            RetrofitHelper.request(
                    url = StringDecoder.decode("", ""),
                    requestData = PlayRequest(videoId = videoDetail?.videoId!!, id = videoDetail?.id, source = 1),
                    httpRequestCallBack = object :
                            ResponseCallback<HttpResult<PlayResponse>>() {
                        override fun onSuccess(result: HttpResult<PlayResponse>) {
                            // Nothing is posted when playAuth is empty, so observers get no signal
                            // in that case.
                            if (StringUtils2.isNotEmpty(result.data.playAuth)) {
                                _playLiveData.postValue(result.data)
                            }
                        }
                    }
            )
        }
    }

    fun addPreviewNum(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(detailId)) {
                return@launch
            }
            RetrofitHelper.request<Any>(
                    url = StringDecoder.decode("", ""),
                    requestData = AddPreviewNumRequest(id = detailId!!)
            )
        }
    }

    /**
     * 更新收藏状态
     */
    fun updateCollectStatus(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(detailId)) {
                return@launch
            }
            RetrofitHelper.request(
                    url = StringDecoder.decode("", ""),
                    requestData = CollectRequest(
                            videoId = detailId!!,
                            isCollect = if (collected) 1 else 0
                    ),
                    httpRequestCallBack = object :
                            ResponseCallback<HttpResult<*>>() {
                        override fun onSuccess(result: HttpResult<*>) {
                            collected = !collected
                            _loadingLiveData.postValue(true)
                        }
                    },
                    onFailure = {
                        it.printStackTrace()
                    }
            )
        }
    }

    /**
     * 增加点击使用记录
     */
    fun addClickMakeNum(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            if (StringUtils2.isEmpty(detailId)) {
                return@launch
            }
            RetrofitHelper.request<Any>(
                    url = StringDecoder.decode("", ""),
                    requestData = AddPreviewNumRequest(id = detailId!!)
            )
        }
    }

    /* 删除本地人脸 */
    fun deleteLocalFace(localFace: FaceItem): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Nothing is posted here; the result is not reported to any LiveData.
            NiceDatabase.getInstance().faceDao()
                    .delete(localFace)
        }
    }


    fun toMakingInfoJson(): String {
        // Returns an empty string rather than JSON when no detail has been loaded.
        val detail = videoDetail ?: return ""
        val extraJsonUrl: String = detail.extraJsonUrl ?: ""
        val name: String = detail.name ?: ""
        val id: String = detail.id ?: ""
        val templateType: Int = detail.templateType
        val lockType: Int = detail.lockType
        val videoType: Int = detail.videoType
        val uiJsonUrl: String = detail.uiJsonUrl ?: ""
        val configJsonUrl: String = detail.configJsonUrl ?: ""
        val coverUrl: String = detail.coverUrl ?: ""
        val coverGifUrl: String = detail.coverGifUrl ?: ""
        val videoId: String = detail.videoId ?: ""
        val detailId: String = detail.id ?: ""
        // The extraJsonUrl value itself is parsed as JSON array text, not fetched.
        val faceInfos: List<FuseFaceTemplateInfoItem> = parseFaceTemplateItems(detail.extraJsonUrl)
        val faces: List<FaceItem> = buildFaceList()
        // This local allowPreview comes from isVideoTypeValid, not from the field of the same
        // name.
        val allowPreview: Boolean = isVideoTypeValid()
        // free is true whenever VIP is not active, whatever the lock type.
        val isFree: Boolean = !UserVipManager.isVipActive()
        val none = ""
        val match = ""
        val faceGrid = this.faceSize
        val info = FaceMakingInfo(
            name = name,
            id = id,
            templateType = templateType,
            lockType = lockType,
            videoType = videoType,
            uiJsonUrl = uiJsonUrl,
            configJsonUrl = configJsonUrl,
            coverUrl = coverUrl,
            coverGifUrl = coverGifUrl,
            videoId = videoId,
            detailId = detailId,
            extraJsonUrl = extraJsonUrl,
            faceInfos = faceInfos,
            faceGrid = faceGrid,
            faces = faces,
            allowPreview = allowPreview,
            none = none,
            match = match,
            free = isFree
        )
        return Gson().toJson(info)
    }

    private fun buildFaceList(): List<FaceItem> {
        return if (isDualFaceTemplate()) {
            // Always yields two items, even if the paths are empty; validity is checked separately
            // by hasValidLocalFacePaths.
            mutableListOf(
                    FaceItem(
                            path = localFacePaths.first,
                            createTime = System.currentTimeMillis()
                    ),
                    FaceItem(
                            path = localFacePaths.second,
                            createTime = System.currentTimeMillis()
                    )
            )
        } else {
            // Single-face templates yield zero or one item, depending on whether localFace is set.
            localFace?.let { listOf(it) } ?: emptyList()
        }
    }

    /**
     * Returns true only for a non-VIP user with no wheel free-use material, some free material,
     * and a lockType other than 0 or 1. For example, lockType 2 with free material available gives
     * true, while lockType 1 gives false.
     */
    fun canUnlockWithLockType(lockType: Int): Boolean {
        if (UserVipManager.isVipActive()) {
            return false
        }
        if (hasFreeUseMaterial()) {
            return false
        }
        if (!UserVipManager.hasFreeMaterial()) {
            return false
        }
        return when (lockType) {
            0, 1 -> false
            else -> true
        }
    }

    // Set when an unlock is granted by a free material, consumed later by checkConsumeUnlockByWatchAdDirectlyTimes
    var unlockConsumed = false
    /**
     * Side effect: every true result sets unlockConsumed, and nothing here resets it. Only
     * checkConsumeUnlockByWatchAdDirectlyTimes clears it.
     */
    fun canUnlockByAd(): Boolean {
        if (UserVipManager.hasFreeMaterial()) {
            unlockConsumed = true
            return true
        }
        return false
    }
    /**
     * The checks run in order, and the reward-ad request is posted only when all four pass.
     */
    fun tryShowRewardAd(): Boolean {
        if (blocked) {
            return false
        }
        if (RewardAdGate.isDailyLimitReached()) {
            return false
        }
        if (RewardAdGate.isAdShownRecently()) {
            return false
        }
        if (!UserVipManager.isConfigRefreshAllowed()) {
            return false
        }
        _rewardAdLiveData.postValue(true)
        return true
    }
    fun isDualFaceTemplate(): Boolean {
        // Missing detail maps both types to -1 before the FaceTemplateRules checks.
        val templateType: Int = videoDetail?.templateType ?: -1
        val videoType: Int = videoDetail?.videoType ?: -1
        return FaceTemplateRules.isDualFaceA(templateType, videoType) ||
                FaceTemplateRules.isDualFaceB(templateType, videoType)
    }

    private fun buildFaceImageUrls() {
        val detail = videoDetail ?: return
        val baseUrl = detail.coverUrl
        val list = mutableListOf<String>()
        parseFaceTemplateItems(detail.extraJsonUrl).forEach {
            // Each URL is coverUrl followed by decoded separators and the face rectangle's x, y,
            // width and height, in that order. One URL is built per parsed template item, so an
            // empty or unparsable extraJsonUrl posts an empty list.
            val url =
                    "$baseUrl" + StringDecoder.decode(
                            "", ""
                    ) +
                            it.faceInfo.x +
                            StringDecoder.decode(
                                    "", ""
                            ) +
                            it.faceInfo.y +
                            StringDecoder.decode(
                                    "", ""
                            ) +
                            it.faceInfo.width +
                            StringDecoder.decode(
                                    "", ""
                            ) +
                            it.faceInfo.height
            list.add(url)
        }
        _faceImageUrlsLiveData.postValue(list)
    }

    fun hasValidLocalFacePaths(): Boolean {
        val pair = localFacePaths
        // The && chain stops early, so the file-existence checks run only when both paths are
        // non-empty.
        return StringUtils2.isNotEmpty(pair.first) &&
                StringUtils2.isNotEmpty(pair.second) &&
                com.blankj.utilcode.util.FileUtils.isFileExists(pair.first) &&
                com.blankj.utilcode.util.FileUtils.isFileExists(pair.second)
    }

    fun hasFreeUseMaterial(): Boolean {
        // A missing config or a missing count is treated as 0, so only a positive value counts.
        return (AdFocusedUserManager.getWheelConfigFromDisk()
                ?.freeUseMaterial ?: 0) > 0
    }

    /**
     * Returns null for VIP users or when neither free source applies. The wheel free-use message
     * wins over the free-material message when both apply.
     */
    fun getLockMessage(): String? {
        if (UserVipManager.isVipActive()) {
            return null
        }
        if (hasFreeUseMaterial()) {
            return StringDecoder.decode(
                    "", ""
            )
        }
        if (UserVipManager.hasFreeMaterial()) {
            return StringDecoder.decode(
                    "", ""
            )
        }
        return null
    }

    /**
     * Returns true at most once per armed unlock. It clears the flag before consuming one
     * free-material count, so a second call returns false.
     */
    suspend fun checkConsumeUnlockByWatchAdDirectlyTimes(): Boolean {
        if (!unlockConsumed) {
            return false
        }
        unlockConsumed = false
        UserVipManager.consumeFreeMaterialCount()
        return true
    }

    private fun parseFaceTemplateItems(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        if (extraJsonUrl.isNullOrEmpty()) {
            return emptyList()
        }
        return try {
            // getAsJsonArray throws when the top level is not an array. That case, malformed JSON,
            // and any Gson failure all fall through to the empty list below.
            val json = JsonParser.parseString(extraJsonUrl).getAsJsonArray()
            val type = object :
                    TypeToken<List<FuseFaceTemplateInfoItem>>() {
            }.type
            Gson().fromJson(json, type)
        } catch (ignored: Exception) {
            emptyList()
        }
    }

    fun applyEffectTrack(api: String, actionId: String = "") {
        // No event is sent when TrackManager has no trackInfo.
        val trackInfo = TrackManager.trackInfo ?: return
        TrackManager.trackEvent(api, trackInfo, actionId)
    }

    fun needsWatchAdUnlock(): Boolean {
        val vipActive = UserVipManager.isVipActive()
        // The conditions are checked left to right, so canUnlockByAd runs only when the earlier
        // three are false, and it can arm unlockConsumed. Example: a non-VIP user with no wheel
        // material, playAuthPending false and free material available gets false here, and
        // unlockConsumed becomes true.
        if (vipActive || hasFreeUseMaterial() || playAuthPending || canUnlockByAd()) {
            return false
        }
        // Of the remaining cases, only lockType 2 requires watching an ad; a missing detail gives
        // false.
        return videoDetail?.lockType == 2
    }

    fun isVideoTypeValid(): Boolean {
        val detail = videoDetail ?: return false
        // Returns false when no detail has been loaded.
        return FaceTemplateRules.isSupported(detail.templateType, detail.videoType)
    }

    fun hasValidFaceFiles(): Boolean {
        // Dual-face templates are checked through the path pair; others need localFace set and its
        // file present.
        if (isDualFaceTemplate()) {
            return hasValidLocalFacePaths()
        }
        val face = localFace
        return face != null && com.blankj.utilcode.util.FileUtils.isFileExists(face.path)
    }

}
