/*
 * Drives a face-fusion editing screen: requestConvert encodes a chosen photo as base64, sends it
 * to TCNetHelper.fuseFace and keeps the returned base64 image in pathCache under the photo's path,
 * which also becomes the current key and a new history entry. The UI observes the LiveData fields
 * for loading, preview, history, selected position, errors and the final intent, and moves between
 * results with selectHistory or removeHistoryAt. prepareWork needs a successful fusion first: it
 * writes the current key's cached image to disk, saves an UploadVideo record built from
 * videoDetail and posts a result Intent. A failed request takes its entry back out of history and
 * posts an error message.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.EventMessage
import unnamed.FileChecker
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.ViewUtils
import unnamed.Logger
import unnamed.EventBus

class FuseFaceEditVM : ViewModel() {

    companion object {
        private val CacheDir = FileUtils.getSaveDir()

        val placeholder = StringDecoder.decode(
            "",
            ""
        )
    }

    val loadingState = UnPeekLiveData(false)
    val selectedPreview = UnPeekLiveData<String>()
    /**
     * Set by requestConvert to a random value from 0 to 9 inclusive, because the upper bound of
     * Random.nextInt is exclusive.
     */
    val effectIndex = UnPeekLiveData<Int>()

    private val _errorMessage = UnPeekLiveData("")
    val errorMessage: ProtectedUnPeekLiveData<String> get() = _errorMessage

    private val _resultIntent = UnPeekLiveData<Intent>()
    val resultIntent: ProtectedUnPeekLiveData<Intent> get() = _resultIntent

    /**
     * Source file path of the entry being shown; it is the key into pathCache and is compared
     * against history entries by selectHistory.
     */
    private var currentKey: String = ""

    /**
     * Source photo paths in submission order; the same ArrayList is mutated in place and then
     * re-posted, so reads through getHistoryOrEmpty see a change before the posted value arrives.
     */
    private val _historyList = UnPeekLiveData<ArrayList<String>>(ArrayList())
    val historyList: ProtectedUnPeekLiveData<ArrayList<String>> get() = _historyList

    /**
     * Maps a source photo path to the fused image as a base64 string, not to a file path.
     */
    private val pathCache = HashMap<String, String>()

    private val _selectedPosition = UnPeekLiveData(0)
    val selectedPosition: ProtectedUnPeekLiveData<Int> get() = _selectedPosition

    var videoDetail: VideoDetailModel? = null

    /**
     * Drops cached images and history so nothing survives the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        pathCache.clear()
        currentKey = ""
        _historyList.value = ArrayList()
    }

    /**
     * Uses postValue because it is called from the IO coroutine in requestConvert as well as from
     * the main thread.
     */
    fun setLoading(loading: Boolean) {
        loadingState.postValue(loading)
    }

    /**
     * A null value counts as not loading.
     */
    fun isLoading(): Boolean = loadingState.value ?: false

    private fun getCached(key: String): String = pathCache[key] ?: ""
    private fun putCached(key: String, value: String) {
        pathCache[key] = value
    }

    private fun removeCached(key: String) {
        pathCache.remove(key)
    }

    private fun hasCached(key: String): Boolean = pathCache.containsKey(key)
    private fun isCacheEmpty(): Boolean = pathCache.isEmpty()

    private fun getHistoryOrEmpty(): ArrayList<String> {
        return _historyList.value ?: ArrayList()
    }

    /**
     * Duplicates are kept, so submitting the same photo twice adds two entries; the selected
     * position becomes the new last index, for example 0 after the first submission.
     */
    private fun addToHistory(newPath: String) {
        val currentHistory = getHistoryOrEmpty()
        currentHistory.add(newPath)

        _historyList.postValue(currentHistory)

        _selectedPosition.postValue(currentHistory.lastIndex)
    }

    /**
     * removeHistory reads currentKey before clearing it, so it must run first; it drops the failed
     * photo and falls back to the newest remaining entry.
     */
    private fun applyResult(agException: ErrorInfo) {
        removeHistory(currentKey)

        setLoading(false)

        _errorMessage.postValue(agException.message)

        trackEvent(
            StringDecoder.decode(
                "",
                ""
            ), agException.code
        )
    }

    private fun getErrorSource(): String {
        return StringDecoder.decode(
            "",
            ""
        )
    }


    /**
     * Caches before posting the preview so a later selectHistory or prepareWork on this key finds
     * the image.
     */
    private fun onFuseSuccess(base64Image: String) {

        putCached(currentKey, base64Image)

        selectedPreview.postValue(base64Image)

        setLoading(false)

        trackEvent(StringDecoder.decode("", ""), "")
    }


    /**
     * Example: history [a, b, c] and index 1 leaves [a, c], whose last index 1 selects c; with one
     * entry the list empties, lastIndex is -1, and the current key and preview are cleared.
     */
    fun removeHistoryAt(index: Int) {
        val currentHistory = getHistoryOrEmpty()

        val removedKey = currentHistory[index]
        currentHistory.removeAt(index)

        removeCached(removedKey)

        _historyList.postValue(currentHistory)

        val newSize = currentHistory.lastIndex

        if (newSize >= 0) {
            selectHistory(newSize)
        } else {
            currentKey = ""
            selectedPreview.postValue("")
        }
    }


    /**
     * Writes the current key's cached image to a timestamped file in the temp dir and returns its
     * path, or an empty string if writing throws.
     */
    suspend fun getTempFilePath(): String = withContext(Dispatchers.IO) {
        val fileName =
            File.separator + "${StringDecoder.decode("", "")}${System.currentTimeMillis()}${StringDecoder.decode("", "")}"
        val filePath = FileUtils.getTempDir() + fileName
        val file = File(filePath)
        try {
            val fos = FileOutputStream(file)
            val data = Base64.decode(getCached(currentKey), Base64.NO_WRAP)
            fos.write(data)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext ""
        }
        return@withContext filePath
    }

    /**
     * Does nothing when TrackManager has no trackInfo.
     */
    fun trackEvent(key: String, error: String = "") {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(
                key,
                it,
                error
            )
        }
    }

    private fun getExtraJson(extraJsonUrl: String): String {
        return ""
    }

    /**
     * ArrayList.remove drops only the first matching entry; clearing currentKey first keeps
     * selectHistory from stopping at its same-key check, so the preview is re-posted for the new
     * last entry.
     */
    private fun removeHistory(path: String) {
        val currentHistory = getHistoryOrEmpty()

        currentHistory.remove(path)

        _historyList.postValue(currentHistory)

        currentKey = ""

        selectHistory(currentHistory.lastIndex)

    }

    /**
     * The position is posted even when the key is unchanged, so the UI selection follows the
     * index.
     */
    fun selectHistory(index: Int) {
        if (index < 0 || index > getHistoryOrEmpty().lastIndex) {
            // 索引越界，直接跳过
            return
        } else {

            _selectedPosition.postValue(index)
            // 索引对应的 key 已是当前 key 时无需切换
            if (getHistoryOrEmpty()[index] == currentKey) {
                return
            }


            // 更新当前key
            currentKey = getHistoryOrEmpty()[index]

            // 更新 selectedPreview 为该 key 的缓存结果
            selectedPreview.postValue(getCached(currentKey))
        }
    }

    /**
     * The wallpaper flag is only added when true, so receivers see it as absent otherwise.
     */
    private fun buildResultIntent(
        videoEntity: VideoDetailModel,
        path: String,
        isSetWallpaper: Boolean
    ): Intent {
        val intent = Intent()
        intent.putExtra(
             StringDecoder.decode("", ""),
            1
        )
        intent.putExtra(StringDecoder.decode("", ""), videoEntity)
        intent.putExtra(StringDecoder.decode("", ""), path)
        intent.putExtra(StringDecoder.decode("", ""), videoEntity.videoTemplateId)
        if (isSetWallpaper) {
            intent.putExtra(
                 StringDecoder.decode("", ""),
                true
            )
        }
        return intent
    }

    /**
     * Both error paths converge here and end in applyResult.
     */
    private fun handleResult(agException: ErrorInfo) {
        Logger.log(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + agException.code, null)
        applyResult(agException)
    }

    private fun handleError(thr: Throwable) {
        handleResult(TCNetHelper.fromThrowable(thr, getErrorSource()))
    }

    private fun handleVisualError(thr: TCVisualError) {
        handleResult(TCNetHelper.fromVisualError(thr, getErrorSource()))
    }

    /**
     * CacheDir and the file name are joined directly with no separator added; returns the written
     * path after a media scan, or an empty string if decoding or writing throws.
     */
    private suspend fun saveFileFromBase64(base64Str: String): String =
        withContext(Dispatchers.IO) {

            FileUtils.createDir(CacheDir)

            val fileName =
                "${StringDecoder.decode("", "")}${System.currentTimeMillis()}${
                    StringDecoder.decode(
                        "", ""
                    )
                }"
            val filePath = "${CacheDir}${fileName}"
            val file = File(filePath)
            try {
                val fos = FileOutputStream(file)
                val data = Base64.decode(base64Str, Base64.NO_WRAP)
                fos.write(data)
                fos.flush()
                fos.close()
                ViewUtils.scanMediaFile(file.absolutePath)
                return@withContext filePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@withContext ""
        }

    /**
     * NO_WRAP yields a single-line base64 string with no line breaks, matching how results are
     * decoded elsewhere here.
     */
    private fun encodeFileToBase64(imagePath: String): String {
        val file = File(imagePath)
        val byteArray = UriUtils.uri2Bytes(UriUtils.file2Uri(file))
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    // 调用人脸融合方法
    fun requestConvert(
        filePath: String,
        modelId: String,
        projectId: String,
        extraJsonUrl: String,
    ): AndroidScope = scopeNetLife(Dispatchers.IO) {

        // 任务提交前设置 loading
        trackEvent(
            StringDecoder.decode(
                "",
                ""
            ), ""
        )
        AdLogger.info(
            placeholder,
            StringDecoder.decode(
                "",
                ""
            )
        )
        setLoading(true)
        // The current key and history entry are set before the request, so an error can remove
        // this exact path again through applyResult.
        currentKey = filePath

        addToHistory(currentKey)

        effectIndex.postValue(Random.nextInt(0, 10))

        // 对用户人脸信息编码

        val facePicBase64: String = encodeFileToBase64(filePath)


        // One MergeInfo pairs the extra JSON text with the encoded face image.
        val mergeList = listOf<MergeInfo>(
            MergeInfo(getExtraJson(extraJsonUrl), facePicBase64)
        )

        val result = TCNetHelper.fuseFace(mergeList, modelId, projectId)

        val resp = result.response
        val fusedImage = resp.fusedImage
        val err = resp.error
        // If the response holds neither an image nor an error, neither branch runs and loading is
        // not reset here.
        when {
            fusedImage != null -> {
                AdLogger.info(
                    placeholder,
                    StringDecoder.decode(
                        "", ""
                    )
                )
                onFuseSuccess(fusedImage)
            }

            err != null -> {
                AdLogger.error(
                    placeholder,
                    StringDecoder.decode(
                        "",
                        ""
                    ) + err.code +  StringDecoder.decode("", "") + err.message
                )
                handleVisualError(err)
            }

        }
    }.catch { throwable ->
        handleError(throwable)
    }

    fun prepareWork(isSetWallpaper: Boolean = false) {
        // Stops with an error message when nothing is selected or the selected entry has no fused
        // image yet.
        if (currentKey.isEmpty() || getCached(currentKey).isEmpty()) {
            _errorMessage.postValue(
                 StringDecoder.decode("", "")
            )
        } else {
            val cachedPath = getCached(currentKey)
            viewModelScope.launch {
                // The cached value is base64 image data, which is decoded to a new file here.
                val resultPath = saveFileFromBase64(cachedPath)
                // An invalid or empty result path ends the work silently: no record, intent or
                // event follows.
                if (FileChecker.isValidFile(resultPath)) {
                    trackEvent(StringDecoder.decode("", ""), "")
                    // 构建并设置UploadVideo实体类
                    videoDetail?.let { template ->
                        val uploadVideo = UploadVideo().apply {
                            creationType = 2002
                            title = videoDetail!!.templateName
                            coverUrl = template.coverUrl
                            // Takes the text after the first match of the decoded separator; if it
                            // is absent, indexOf gives -1, plus 1 is 0, and the whole path is
                            // used.
                            fileName = resultPath.substring(
                                resultPath.indexOf(
                                    StringDecoder.decode("", ""),
                                    startIndex = 0,
                                    ignoreCase = false
                                ) + 1
                            )
                            filePath = resultPath
                            templateId = videoDetail!!.videoTemplateId
                            createDate = Date()
                            needPonit = true
                            templateLockType = videoDetail!!.templateLockType
                        }
                        uploadVideo.categoryName = videoDetail?.category
                        uploadVideo.templateIndex=videoDetail!!.position
                        uploadVideo.originalId=videoDetail!!.originalId
                        uploadVideo.tryType=videoDetail!!.tryType
                        uploadVideo.sharePath=videoDetail!!.sharePath
                        uploadVideo.sharePicUrl=videoDetail!!.sharePicUrl
                        // The record is saved before the result intent is posted and the event is
                        // dispatched.
                        uploadVideo.save()


                        // 构建结果Intent并通知UI层
                        val intent = buildResultIntent(template, resultPath, isSetWallpaper)
                        _resultIntent.postValue(intent)
                        EventBus.getDefault().dispatch(
                            EventMessage<Any>(
                                10010
                            )
                        )

                    }

                }
            }
        }
    }
}
