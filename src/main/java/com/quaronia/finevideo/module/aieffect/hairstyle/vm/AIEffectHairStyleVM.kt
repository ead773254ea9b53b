/*
 * Holds the state for a hair-style effect screen. It loads a user image from an Intent, keeps its
 * base64 as the original, requests a classification list and picks the entry whose id equals the
 * intent's prompt. Generated images are cached per face id next to a per-face save state, so
 * saving the current item writes its cached base64 to a file and later saves of that face
 * short-circuit. Screen state is exposed as read-only LiveData views over private UnPeekLiveData
 * fields. Errors become a posted message followed by a re-post of the current pair.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.Logger
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.MediaScanHelper
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils

/**
 * ai特效-发型换一换
 */
class AIEffectHairStyleVM : ViewModel() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
        @JvmField
        val imageKey = StringDecoder.decode("", "")
    }

    /**
     * cancelSave cancels this scope only while it is non-null, active and the loading flag is
     * true.
     */
    var scope: AndroidScope? = null
    var selectedIndex = 0

    /**
     * Stashes the displayed base64 while the original is shown; setUsingSavedText(false) restores
     * it.
     */
    var savedText: String? = null
    /**
     * Read by saving, tracking and reapplyCurrent; setCurrentItem assigns it together with its
     * LiveData.
     */
    var currentPair:  kotlin.Pair<String, VideoItem>? = null

    // 保存状态
    private val saveStateLiveData = UnPeekLiveData(VolcEngineSaveState.FAILED)
    val saveState: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveStateLiveData
    /// 消息
    val messageLiveData = UnPeekLiveData("")
    /// 加载中
    val loadingLiveData = UnPeekLiveData(false)
    /// 分类列表
    private val classifyListLiveData = UnPeekLiveData<List<AIEffectClassifyInfoItem>>()
    val classifyList: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = classifyListLiveData
    /// 图片Base64
    private val textLiveData = UnPeekLiveData("")
    val text: ProtectedUnPeekLiveData<String>
        get() = textLiveData
    /// 当前选中项pair
    private val currentPairLiveData = UnPeekLiveData<kotlin.Pair<String, VideoItem>>()
    val currentPairData: ProtectedUnPeekLiveData<kotlin.Pair<String, VideoItem>>
        get() = currentPairLiveData
    val currentItem: VideoItem?
        get() = currentPair?.second
    /// 当前选中index
    private val indexLiveData = UnPeekLiveData<Int>()
    val matchedIndex: ProtectedUnPeekLiveData<Int>
        get() = indexLiveData

    // 图片缓存：<template_face_id, Base64>
    private val imageCacheMap = HashMap<String, String>(6)
    // 保存状态缓存：<template_face_id, 状态>
    private val saveStateMap = HashMap<String, VolcEngineSaveState>(6)
    /**
     * Compared against classification item ids in selectMatchingIndex; assigned in loadFromIntent,
     * empty when the extra is missing.
     */
    var prompt = ""
    var sourceName = ""
    /**
     * Default 2 is replaced by the LocalFile's faceShape in loadFromIntent.
     */
    var faceShape = 2

    /**
     * Reads the whole file synchronously and stores its base64 under imageKey marked SAVED, so
     * saveCurrentFace never writes the original again. textLiveData.value is set directly, so this
     * must run on the main thread.
     */
    fun loadFromIntent(intent: Intent) {
        val item = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        val file = FileUtils.getFileByPath(item.path)
        val text = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        imageCacheMap[imageKey] = text
        putSaveState(imageKey, VolcEngineSaveState.SAVED)
        textLiveData.value = text
        prompt = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        sourceName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        faceShape = item.faceShape
        // Started only after prompt is assigned, because the success callback matches list ids
        // against prompt.
        requestClassify()
    }

    private fun requestClassify() {
        // Observers always receive a list: a null data field becomes an empty list on success, and
        // the failure callback posts an empty list.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            AIEffectClassifyInfoRequest(1, 23, 7),
            object : ResponseCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(data: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    val list = data.data ?: emptyList()
                    classifyListLiveData.postValue(list)
                    selectMatchingIndex(list)
                }
            },
            {
                handleClassifyError(it)
            }
        )
    }

    /**
     * For ids ["a","b","c"] and prompt "b" this posts index 1. When nothing matches, no value is
     * posted and matchedIndex keeps whatever it held.
     */
    private fun selectMatchingIndex(list: List<AIEffectClassifyInfoItem>) {
        if (list.isEmpty()) return
        val item: AIEffectClassifyInfoItem? = list.firstOrNull { it.id == prompt }
        if (item != null) {
            indexLiveData.postValue(list.indexOf(item))
        }
    }

    private fun handleClassifyError(throwable: Throwable) {
        classifyListLiveData.postValue(emptyList())
    }


    /**
     * Clears the loading flag only when an active scope was actually cancelled.
     */
    fun cancelSave() {
        if (!isLoading()) return
        scope?.takeIf { it.isActive }?.let {
            AdLogger.log(TAG, StringDecoder.decode("", ""))
            it.cancel()
            postLoading(false)
        }
    }

    fun reportEmptyTrack() {
        TrackManager.trackEvent(
            StringDecoder.decode("", ""), VideoEffectTrackInfo(
                0, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", "")
        )
    }

    /**
     * A blank input gives "" and imageKey is returned as is. Otherwise the string is parsed as a
     * JSON array of FuseFaceTemplateInfoItem and the first element's faceId is returned. Invalid
     * JSON or an empty array throws inside the try, which logs the input and yields "".
     */
    fun parseFaceId(extraJsonUrl: String): String {
        if (extraJsonUrl.isBlank()) return ""
        if (extraJsonUrl == imageKey) {
            return imageKey
        }
        var faceId = ""
        try {
            val root = JsonParser.parseString(extraJsonUrl).asJsonArray
            val listType = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
            val list = Gson().fromJson<List<FuseFaceTemplateInfoItem>>(root, listType)
            faceId = list[0].faceId
        } catch (e: Exception) {
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + extraJsonUrl
            )
        }
        return faceId
    }

    /**
     * The checks run in order: the original image only posts a message; a face already SUCCESS or
     * SAVED re-posts SAVED and reports a non-success; a face with no cached image becomes FAILED;
     * only then is a file written. A failed parse gives faceId "", which has no cache entry, so it
     * takes the FAILED path and records FAILED under "".
     */
    fun saveCurrentFace() {
        val pair = currentPair ?: return
        val faceId = parseFaceId(pair.second.extraJsonUrl ?: "")
        if (faceId == imageKey) {
            postMessage(StringDecoder.decode("", ""))
            return
        }
        val state = getSaveState(faceId)
        if (state == VolcEngineSaveState.SUCCESS || state == VolcEngineSaveState.SAVED) {
            postSaveState(VolcEngineSaveState.SAVED)
            reportSaveResult(false, StringDecoder.decode("", ""), pair.second)
            return
        }
        val text = getImageCache(faceId)
        if (text.isBlank()) {
            val failed = VolcEngineSaveState.FAILED
            postSaveState(failed)
            reportSaveResult(false, StringDecoder.decode("", ""), pair.second)
            putSaveState(faceId, failed)
            return
        }
        // 保存过程
        viewModelScope.launch {
            // Storing SUCCESS under the face id makes the next save of this face take the
            // already-saved branch.
            val result = saveFileFromBase64(StringDecoder.decode("", ""), text)
            val saveState = if (result) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            postSaveState(saveState)
            putSaveState(faceId, saveState)
            val str = if (result) null else StringDecoder.decode("", "")
            // currentPair is read again when the write finishes, so the report names whichever
            // item is selected at that moment.
            reportSaveResult(result, str, currentPair!!.second)

        }
    }

    /**
     * Runs on the IO dispatcher and names the file with the current milliseconds plus the given
     * extension inside the app save directory. Any exception, including invalid base64 from
     * Base64.decode, is caught and returns false. Otherwise the media scan runs after the stream
     * is closed and the result is true.
     */
    private suspend fun saveFileFromBase64(fileExtension: String, text: String): Boolean =
        withContext(Dispatchers.IO) {
            val path = AppFileUtils.getSaveDir()
            FileUtils.createOrExistsDir(path)
            val filePath = "$path" + File.separator + System.currentTimeMillis() + fileExtension
            val file = File(filePath)
            return@withContext try {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.apply {
                    write(Base64.decode(text, Base64.NO_WRAP))
                    flush()
                    close()
                }
                MediaScanHelper.scanMediaFile(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    /**
     * Converts the throwable into an ErrorInfo through TCNetHelper and hands it to showError.
     */
    fun handleThrowable(throwable: Throwable) {
        showError(TCNetHelper.fromThrowable(throwable, StringDecoder.decode("", "")))
    }

    /**
     * Same as handleThrowable but built from a TCVisualError.
     */
    fun handleVisualError(throwable: TCVisualError) {
        showError(TCNetHelper.fromVisualError(throwable, StringDecoder.decode("", "")))
    }

    /**
     * currentPair changes at once, while observers get the pair later through postValue, so this
     * can be called from any thread.
     */
    fun setCurrentItem(key: String, item: VideoItem) {
        val pair = key to item
        this.currentPair = pair
        currentPairLiveData.postValue(pair)
    }

    /**
     * Re-posts the unchanged pair so observers redraw the current selection; nothing happens when
     * no pair is set.
     */
    fun reapplyCurrent() {
        currentPair?.let { setCurrentItem(it.first, it.second) }
    }

    /**
     * The event name is a fixed prefix plus a success or failure suffix. statusType is forwarded
     * unchanged, and saveCurrentFace passes null for a successful write.
     */
    fun reportSaveResult(isSuccess: Boolean, statusType: String? = null, item: VideoItem) {
        val status = if (isSuccess) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        val event = StringDecoder.decode("", "") + status
        val trackInfo = VideoEffectTrackInfo(
            item.lockType, StringDecoder.decode("", "") + item.name, StringDecoder.decode("", ""),
            item.name ?: "", "", ""
        )
        TrackManager.trackEvent(
            event, trackInfo, statusType
        )
    }

    fun trackCurrentSelection() {
        currentPair?.let {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""), VideoEffectTrackInfo(
                    it.second.lockType, StringDecoder.decode("", "") + it.second.name,
                    StringDecoder.decode("", ""),
                    it.second.name ?: "", "", ""
                )
            )
        }
    }

    /**
     * 是否忙碌
     */
    fun isLoading(): Boolean {
        // A null value counts as not loading. Because postLoading uses postValue, this can still
        // see the old value right after a post.
        return loadingLiveData.value == true
    }

    /**
     * 发送保存状态
     */
    fun postSaveState(state: VolcEngineSaveState) {
        saveStateLiveData.postValue(state)
    }

    /**
     * 发送消息
     */
    fun postMessage(message: String) {
        messageLiveData.postValue(message)
    }

    /**
     * 发送loading状态
     */
    fun postLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    /**
     * 发送图片数据
     */
    fun postText(text: String) {
        textLiveData.postValue(text)
    }

    /**
     * 缓存图片结果
     */
    fun putImageCache(template_face_id: String, image: String) {
        imageCacheMap[template_face_id] = image
    }

    /**
     * 记录保存状态
     */
    fun putSaveState(template_face_id: String, state: VolcEngineSaveState) {
        saveStateMap[template_face_id] = state
    }

    /**
     * 获取图片结果
     */
    fun getImageCache(template_face_id: String): String {
        return imageCacheMap.get(template_face_id) ?: ""
    }

    /**
     * 获取保存状态
     */
    fun getSaveState(template_face_id: String): VolcEngineSaveState {
        return saveStateMap.get(template_face_id) ?: VolcEngineSaveState.FAILED
    }

    /**
     * 是否显示原图
     */
    fun setUsingSavedText(isUsingOriginalText: Boolean) {
        // Passing true stashes the current text and shows the cached original. Passing true twice
        // in a row stashes the original itself. Passing false restores the stash, or "" if nothing
        // was stashed.
        if (isUsingOriginalText) {
            savedText = textLiveData.value
            textLiveData.value = getImageCache(imageKey)
        } else {
            textLiveData.value = savedText ?: ""
        }
    }

    /**
     * Logs the error code, posts the message, then re-posts the current pair so the selection is
     * shown again after the error.
     */
    fun showError(catchException: ErrorInfo) {
        Logger.log(
            android.util.Log.ERROR, StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + catchException.code, null
        )
        postMessage(catchException.message)
        reapplyCurrent()
    }
}
