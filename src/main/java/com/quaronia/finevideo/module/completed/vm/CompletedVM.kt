/*
 * Holds the state of the screen shown after a face-making export. loadIntent reads boolean flags
 * and a JSON FaceMakingInfo from the launching Intent and then derives the share texts, so it must
 * run before anything relies on faceMakingInfo, shareTitle or shareContent. Watermark and export
 * decisions are read from that info. Network calls through RetrofitHelper report make counts and
 * fetch a recommendation list, and saveUploadVideo stores a local record. Background work runs in
 * viewModelScope on Dispatchers.IO, and the recommendation result reaches the UI through
 * recommendLiveData after the two item lists are refilled.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.EventMessage
import unnamed.FaceTemplateRules
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UrlValidator
import unnamed.UserVipManager
import unnamed.EventBus

class CompletedVM : ViewModel() {
    /**
     * 是否是预览模式
     */
    var isPreview = false
    /**
     * Null until loadIntent parses a non-empty JSON extra; until then the derived paths and
     * templateId below fall back to an empty string.
     */
    var faceMakingInfo: FaceMakingInfo? = null
    var shareTitle = StringDecoder.decode("", "")
    var shareContent = ""

    /**
     * 是否为VIP
     */
    var isVip = false

    /**
     * 是否需要去除水印
     */
    var needsWatermarkRemoval = false

    /**
     * 是否使用了免费的素材使用时长
     */
    var canUseFreeMaterial = false

    /**
     * 是否已经保存视频了
     */
    var isVideoSaved = false

    /**
     * 是否通过分享跳转过来
     */
    var isShareMode = false

    val privateOutputPath: String
        get() = faceMakingInfo?.privateOutputFilePath ?: ""

    val publicOutputPath: String
        get() = faceMakingInfo?.publicOutputFilePath ?: ""

    val templateId: String
        get() = faceMakingInfo?.templateId ?: ""

    /**
     * Raw JSON exactly as received. Only loadIntent writes it, and it keeps the text even when
     * parsing fails.
     */
    var faceMakingInfoJson = ""
        private set

    // 视频列表
    val videoItems = ArrayList<VideoItem>()
    /**
     * Filled alongside videoItems with converted copies of only the non-ad items of type 1 or 3,
     * so it can be shorter than videoItems.
     */
    val videoTemplateItems = ArrayList<VideoTemplateItem>()

    // 推荐列表
    private val _recommendLiveData = MutableLiveData<Boolean>()
    /**
     * Emits true when the last successful recommendation load produced at least one item and false
     * when it produced none; nothing is emitted on a failed request.
     */
    val recommendLiveData: LiveData<Boolean>
        get() = _recommendLiveData

    /**
     * 根据类型，改变用户的标题跟正文
     */
    fun updateShareTexts() {
        // Preview mode takes priority over everything else, then a missing info, and only then
        // does the export type pick the pair of texts.
        if (isPreview) {
            shareTitle = StringDecoder.decode("", "")
            shareContent = StringDecoder.decode("", "")
            return
        }
        val info = faceMakingInfo ?: run {
            shareTitle = StringDecoder.decode("", "")
            shareContent = StringDecoder.decode("", "")
            return
        }
        when (info.exportType) {
            FaceMakingExportType.SHARE -> {
                shareTitle = StringDecoder.decode("", "")
                shareContent = StringDecoder.decode("", "")
            }

            FaceMakingExportType.SET_WALLPAPER -> {
                shareTitle = StringDecoder.decode("", "")
                shareContent = StringDecoder.decode("", "")
            }

            else -> {
                shareTitle = StringDecoder.decode("", "")
                shareContent = StringDecoder.decode("", "")
            }
        }
    }

    /**
     * 是否需要添加水印
     */
    fun needsWatermark(): Boolean {
        val info = faceMakingInfo ?: return false
        // An output path that is a valid URL never gets a watermark, whatever the template or the
        // info's own flag says.
        if (UrlValidator.isValidUrl(info.privateOutputFilePath)) {
            return false
        }
        val templateType = info.templateType
        val videoType = info.videoType
        val isCreateVideo =
            FaceTemplateRules.matchesTemplateType(templateType, videoType) ||
                    FaceTemplateRules.matchesVideoType(templateType, videoType)
        // Only template/video combinations accepted by either FaceTemplateRules check count; for
        // those, the info's hasWatermark flag decides.
        if (!isCreateVideo) {
            return false
        }
        return info.hasWatermark
    }

    fun trackEvent(eventName: String) {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""),
                it,
                eventName
            )
        }
    }

    /**
     * 添加素材使用的次数
     */
    suspend fun requestAddMakeNum(useFreeUseMaterialTime: Boolean): Boolean {
        // Suspends the caller until one of the two callbacks resumes the continuation. Any success
        // response gives true and any failure gives false; the response body is not inspected.
        return suspendCoroutine { continuation ->
            val response = AddMakeNumCallback(continuation)
            val failedResponse = FailureConsumer(continuation)
            val addRequest = AddMakeNumRequest(templateId, useFreeUseMaterialTime)
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                addRequest,
                response,
                failedResponse
            )
        }
    }

    /**
     * 加载编辑完成的数据
     */
    fun loadIntent(intent: Intent) {
        isShareMode = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isPreview = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        isVideoSaved = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        canUseFreeMaterial =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isVip =
            intent.getBooleanExtra(StringDecoder.decode("", ""), false)

        // A malformed JSON extra is caught here, which leaves faceMakingInfo at its previous value
        // while faceMakingInfoJson already holds the new text.
        try {
            faceMakingInfoJson =
                intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            if (faceMakingInfoJson.isNotEmpty()) {
                val gson = Gson()
                faceMakingInfo = gson.fromJson<FaceMakingInfo>(
                    faceMakingInfoJson, FaceMakingInfo::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs last so the share texts reflect the freshly parsed info and flags.
        updateShareTexts()
    }

    /**
     * 构造移除水印的信息
     */
    fun buildExportJson(): String {
        // Returns an empty string when there is no info or serialization throws. A SHARE export
        // becomes SHARE_AFTER_REMOVE_WATERMARK and every other type becomes REMOVE_WATERMARK; the
        // clone receives false as its second argument and is serialized with Gson.
        val info = faceMakingInfo ?: return ""
        var result = ""
        // 分享类型使用分享后去水印的导出类型
        val exportType = if (info.exportType == FaceMakingExportType.SHARE) {
            FaceMakingExportType.SHARE_AFTER_REMOVE_WATERMARK
        } else {
            FaceMakingExportType.REMOVE_WATERMARK
        }
        try {
            val newInfo = faceMakingInfo?.clone(exportType, false)
            result = Gson().toJson(newInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 保存作品记录
     */
    fun saveUploadVideo() = viewModelScope.launch(Dispatchers.IO) {
        val info = faceMakingInfo ?: return@launch

        // Nothing is recorded unless the public output file passes FileUtils.isFileValid.
        if (!FileUtils.isFileValid(info.publicOutputFilePath)
        ) {
            return@launch
        }
        // 保存记录数据库
        val uploadVideo = UploadVideo()
        uploadVideo.title = info.templateName
        uploadVideo.templateId = info.templateId
        uploadVideo.creationType = if (info.isVideo) 2000 else 2002
        // Keeps the text after the first match of the decoded separator. If the separator is
        // absent, indexOf returns -1, the start index becomes 0, and the whole path is kept.
        val fileName = info.publicOutputFilePath.substring(
            info.publicOutputFilePath.indexOf(
                StringDecoder.decode("", "")
            ) + 1
        )
        uploadVideo.fileName = fileName
        uploadVideo.filePath = info.publicOutputFilePath
        uploadVideo.faceMakingInfoJson = Gson().toJson(faceMakingInfo)
        uploadVideo.createDate = Date()
        // Event 10010 is dispatched before the record is written by save().
        EventBus.getDefault()
            .dispatch(EventMessage<Any>(10010))
        uploadVideo.save()
    }

    /**
     * 消耗免费的素材使用时长
     */
    fun consumeFreeUseMaterialTime() = viewModelScope.launch(Dispatchers.IO) {
        // Waits for the request to finish, ignoring whether it returned true or false, before
        // getBusinessInfo runs.
        requestAddMakeNum(true)
        AdFocusedUserManager.getBusinessInfo()
    }

    /**
     * 添加制作次数
     */
    fun addMakeNumCoroutine() = viewModelScope.launch(Dispatchers.IO) {
        // True only when free material use was granted and the user is not VIP, either by the
        // Intent flag or by UserVipManager. For example, canUseFreeMaterial=true, isVip=false and
        // no active VIP gives true, so the request flags free time and the wheel config is fetched
        // afterwards.
        val shouldPassFreeUseMaterialTime =
            canUseFreeMaterial && !isVip && !UserVipManager.isVipActive()
        requestAddMakeNum(shouldPassFreeUseMaterialTime)
        if (shouldPassFreeUseMaterialTime) {
            AdFocusedUserManager.getWheelConfig()
        }

    }

    /**
     * 上报分享
     */
    fun reportShare(svan: String) {
        // Uses the current share texts, so loadIntent or updateShareTexts must have run first for
        // them to match the export.
        val trackInfo = TrackManager.trackInfo
        TrackManager.trackClick(shareTitle, svan, null, shareContent, trackInfo)
    }

    /**
     * 获取推荐视频列表
     */
    fun fetchRecommendList() = viewModelScope.launch(Dispatchers.IO) {
        // The failure lambda is empty, so a failed request leaves both lists and recommendLiveData
        // untouched.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoListRequest(
                1, 10, templateId
            ), RecommendListCallback(this@CompletedVM)
        ) {
            // do nothing
        }
    }

    /**
     * Resumes with true for any success callback.
     */
    private class AddMakeNumCallback(private val cont: Continuation<Boolean>) :
        ResponseCallback<HttpResult<Unit>>() {
        override fun onSuccess(result: HttpResult<Unit>) {
            cont.resume(true)
        }
    }

    /**
     * Turns any failure into false; the Throwable is passed along but not used.
     */
    private class FailureConsumer(private val cont: Continuation<Boolean>) :
        Consumer<Throwable> {
        fun resumeFalse(t: Throwable?) {
            cont.resume(false)
        }

        override fun accept(t: Throwable) {
            resumeFalse(t)
        }
    }

    private class RecommendListCallback(private val vm: CompletedVM) :
        ResponseCallback<HttpResult<VideoListResponse>>() {
        override fun onSuccess(result: HttpResult<VideoListResponse>) {
            val data = result.data
            // Both lists are cleared on every success, so new results replace the old ones rather
            // than being appended.
            vm.videoItems.clear()
            vm.videoTemplateItems.clear()
            if (data.videos.isNotEmpty()) {
                for (bean in data.videos) {
                    // Entries with a null or empty template list contribute nothing.
                    if (bean.videoTemplates.isNullOrEmpty()) {
                        continue
                    }
                    for (videoBean in bean.videoTemplates) {
                        vm.videoItems.add(videoBean)
                        if (!videoBean.isAdItemType && (videoBean.itemType == 1 || videoBean.itemType == 3)) {
                            // 如果是视频才需要这些数据，否则是广告
                            val videoTemplateItem = VideoTemplateItem()
                            videoTemplateItem.exchangeByVideoItem(videoBean)
                            vm.videoTemplateItems.add(videoTemplateItem)
                        }
                    }
                }
            }
            // postValue allows this to run off the main thread. The value is true when at least
            // one item, ad or not, was added.
            vm._recommendLiveData.postValue(vm.videoItems.isNotEmpty())
        }
    }
}
