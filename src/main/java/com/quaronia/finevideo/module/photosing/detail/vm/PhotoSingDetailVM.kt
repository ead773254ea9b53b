/*
 * Holds the state of a photo detail screen and talks to the backend for it. loadVideoDetail
 * fetches the record for photoId and caches it in videoDetail and collected before publishing it
 * through videoDetailLiveData. Most other calls read that cache, so they do nothing useful until
 * it has loaded. requestPlayAuth, toggleCollect and the preview-count calls go through
 * RetrofitHelper and report back on the other LiveData streams. The lock checks combine VIP
 * status, a wheel config read from disk and the cached lockType, and buildFaceMakingInfoJson packs
 * the cached detail plus the chosen face file into a JSON string.
 */
package com.quaronia.finevideo.module.photosing.detail.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.AdFocusedUserManager
import unnamed.FaceItem
import unnamed.FaceTemplateRules
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

class PhotoSingDetailVM: ViewModel() {

    // 详情
    private val videoDetailLive = MutableLiveData<VideoDetailResponse?>()
    val videoDetailLiveData: LiveData<VideoDetailResponse?>
        get() = videoDetailLive

    // 播放
    private val playLive = MutableLiveData<PlayResponse?>()
    val playLiveData: LiveData<PlayResponse?>
        get() = playLive

    // 收藏
    private val collectState = MutableLiveData<Boolean?>()
    val collectStateLiveData: LiveData<Boolean?>
        get() = collectState

    companion object {
        @JvmField
        val logTag = StringDecoder.decode("", "")
    }

    var videoDetail: VideoDetailResponse? = null
    var collected: Boolean = false
    var ready: Boolean = false
    var position: Int = 0
    var photoId: String? = null

    /**
     * Has a side effect: when the VIP manager reports free material, adUnlocked is set to true and
     * stays true, since nothing here resets it.
     */
    fun checkAndMarkFree(): Boolean {
        val hasFree = UserVipManager.hasFreeMaterial()
        if (hasFree) {
            adUnlocked = true
        }
        return hasFree
    }

    /**
     * Returns true only for a user who is not VIP, has no wheel free-use credit, does have free
     * material from the VIP manager, and passes a lockType other than 0 or 1. For example,
     * lockType 2 in that state gives true, while lockType 1 gives false.
     */
    fun isLockedByType(lockType: Int): Boolean {
        if (UserVipManager.isVipActive()) return false
        if (hasFreeMaterial()) return false
        if (!UserVipManager.hasFreeMaterial()) return false

        return when (lockType) {
            0,
            1 -> false
            else -> true
        }
    }

    var adUnlocked: Boolean = false

    /**
     * The checks run in order and the first one that applies returns false. checkAndMarkFree runs
     * only after the VIP, wheel credit and trialExpired checks all fail to apply, so adUnlocked is
     * set only on that path. If none of them apply and no detail is cached, the result is false;
     * otherwise only lockType 2 counts as locked.
     */
    fun isPaidLocked(): Boolean {
        if (UserVipManager.isVipActive()) return false
        if (hasFreeMaterial()) return false
        if (trialExpired) return false
        if (checkAndMarkFree()) return false
        val detail = videoDetail ?: return false
        return detail.lockType == 2
    }

    var trialExpired: Boolean = false

    var labelPair: Pair<String, String> = Pair("", "")

    var selectedIds = ArrayList<String>()
    var autoPlay = true
    var mediaPath: String? = null


    /**
     * Returns null for VIP users. Wheel credit is checked before the VIP manager's free material,
     * so when both apply the first reason wins.
     */
    fun resolveLockReason(): String? {
        if (UserVipManager.isVipActive()) return null
        return when {
            hasFreeMaterial() -> StringDecoder.decode("", "")
            UserVipManager.hasFreeMaterial() -> StringDecoder.decode("", "")
            else -> null
        }
    }

    val isFaceTemplate: Boolean
        get() {
            val detail = videoDetail ?: return false
            return FaceTemplateRules.isFaceTemplate(detail.templateType, detail.videoType)
        }

    var currentFile: FaceItem? = null

    fun clearCurrentFile() {
        currentFile = null
    }

    /**
     * Yields either an empty list or a one-element list holding currentFile.
     */
    fun getCurrentFileList(): List<FaceItem> {
        return listOf(currentFile ?: return emptyList())
    }

    /**
     * True only when a file is selected and its path exists on disk at the time of the call.
     */
    val isCurrentFileExists: Boolean
        get() = currentFile != null && FileUtils.isFileExists(currentFile?.filePath)


    /**
     * 判断是否有免费使用素材的权益。
     *
     * 通过检查轮盘配置中的 freeUseMaterial 字段是否大于 0 来确定。
     * 如果用户拥有免费使用素材的权益，则返回 true，否则返回 false。
     */
    fun hasFreeMaterial(): Boolean {
        // The config is read from disk on each call, so values saved elsewhere are seen without
        // refreshing this model.
        val config = AdFocusedUserManager.getWheelConfigFromDisk()
        return (config?.freeUseMaterial ?: 0) > 0
    }

    fun requestPlayAuth() {
        // Both ids must be non-empty; this guard is what lets the non-null assertion on videoId
        // below hold.
        if (StringUtils2.isEmpty(videoDetail?.videoId)) return
        if (StringUtils2.isEmpty(videoDetail?.id)) return
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            PlayRequest(
                videoId = videoDetail?.videoId!!,
                id = videoDetail?.id,
                source = 1
            ),
            object : ResponseCallback<HttpResult<PlayResponse>>() {
                override fun onSuccess(t: HttpResult<PlayResponse>) {
                    // A response without playAuth is dropped silently, so playLiveData never
                    // receives a reply lacking it.
                    if (StringUtils2.isNotEmpty(t.data.playAuth)) {
                        playLive.postValue(t.data)
                    }
                }
            })
    }

    fun loadVideoDetail() {
        if (StringUtils2.isEmpty(photoId)) return
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoDetailRequest(photoId!!, 1),
            object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(t: HttpResult<VideoDetailResponse>) {
                    // The fields are assigned before posting so that observers reading videoDetail
                    // or collected see the new values.
                    collected = t.data.isCollect
                    videoDetail = t.data
                    videoDetailLive.postValue(t.data)
                }
            },

            {
                // In the failure branch the cached detail is left as it was, and only the stream
                // is told, with null.
                videoDetailLive.postValue(null)
            })
    }

    /**
     * Sends the same request type as reportPreview, passing the id by name; the response is
     * ignored.
     */
    fun addPreviewCount() {
        if (StringUtils2.isEmpty(photoId)) return
        RetrofitHelper.request<Any>(
            StringDecoder.decode("", ""),
            AddPreviewNumRequest(id = photoId!!)
        )
    }

    /**
     * 收藏或取消收藏照片照美物料
     */
    fun toggleCollect() {
        if (StringUtils2.isEmpty(photoId)) return
        // The request carries the state before the toggle: 1 when currently collected, 0 when not.
        // The local flag flips only after the server accepts the request.
        val status = if (collected) 1 else 0
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            CollectRequest(
                photoId!!,
                status
            ),
            object : ResponseCallback<HttpResult<*>>() {
                override fun onSuccess(t: HttpResult<*>) {
                    collected = !collected
                    collectState.postValue(true)
                }
            }
        ) {
            // Failures are only printed, so collected and collectState stay unchanged.
            it.printStackTrace()
        }
    }

    fun buildFaceMakingInfoJson(): String {
        // Returns an empty string, not empty JSON, when no detail has loaded.
        val detail = videoDetail ?: return ""
        // materialId repeats id, and isFreeTrial is true for every non-VIP user regardless of the
        // lock checks above.
        return Gson().toJson(
            FaceMakingInfo(
                name = detail.name.orEmpty(),
                id = detail.id.orEmpty(),
                templateType = detail.templateType,
                lockType = detail.lockType,
                videoType = detail.videoType,
                uiJsonUrl = detail.uiJsonUrl.orEmpty(),
                configJsonUrl = detail.configJsonUrl.orEmpty(),
                coverUrl = detail.coverUrl.orEmpty(),
                coverGifUrl = detail.coverGifUrl.orEmpty(),
                videoId = detail.videoId.orEmpty(),
                materialId = detail.id.orEmpty(),
                extraJsonUrl = detail.extraJsonUrl.orEmpty(),
                parsedTemplateList = parseFaceTemplateList(detail.extraJsonUrl),
                nativeLabels = Pair(0, 0),
                clickedMaterials = getCurrentFileList(),
                isFaceTemplate = isFaceTemplate,
                gender = "",
                faceRatio = "",
                isFreeTrial = !UserVipManager.isVipActive()
            )
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun parseFaceTemplateList(extraJsonUrl: String?): List<FuseFaceTemplateInfoItem> {
        // Despite the parameter name, the string itself is parsed as JSON. A value that is not a
        // JSON array, or any parse error, gives an empty list rather than an exception.
        if (extraJsonUrl.isNullOrEmpty()) return emptyList()
        return try {
            val data = JsonParser.parseString(extraJsonUrl).asJsonArray
            val type = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            Gson().fromJson(data, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun reportPreview() {
        if (StringUtils2.isEmpty(photoId)) return
        RetrofitHelper.request<Any>(
            StringDecoder.decode("", ""),
            AddPreviewNumRequest(photoId!!)
        )
    }

    fun trackVideoEffect(videoName: String, fromEvt: String = "") {
        // Does nothing until TrackManager holds trackInfo.
        val videoEffectInfo = TrackManager.trackInfo ?: return
        TrackManager.trackEvent(videoName, videoEffectInfo, fromEvt)
    }

}
