/*
 * Holds the state of a baby-prediction result screen. It reads a JSON-encoded BabyPredictInfo from
 * the launching Intent, then runs a two-step network flow for the girl or boy variant on request.
 * requestImageFaceFusion sends one parent photo as Base64, with that variant's template, project
 * and model ids, to TCNetHelper.fuseFace. The fused image goes to requestConvert, whose result is
 * written to a cache file and posted through resultPathLiveData. Loading, error and result states
 * reach the UI through LiveData, and the per-variant paths are kept so saveGirlImage and
 * saveBoyImage can copy them out later.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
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
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.ViewUtils
import kotlinx.coroutines.Dispatchers
import unnamed.StringUtils2

class BabyPredictCompletedVM : ViewModel() {
    private val TAG: String
        get() = StringDecoder.decode("", "")

    /**
     * Stays null until loadInfoFromIntent parses a value. While it is null, requestImageFaceFusion
     * finds no photo and returns early.
     */
    var predictInfo: BabyPredictInfo? = null
    /**
     * Overwritten by loadInfoFromIntent and updateCompletedPath. requestImageFaceFusion takes its
     * own parameter of the same name and does not read this field.
     */
    var selectGirl = true
    var taskId = StringDecoder.decode("", "")
    /**
     * One path per variant, so producing the other variant does not discard this one. While it is
     * null, the matching save method does nothing.
     */
    var girlCompletedFilePath: String? = null
    var boyCompletedFilePath: String? = null
    private val _predictInfoLiveData = MutableLiveData<BabyPredictInfo>()
    val predictInfoLiveData: LiveData<BabyPredictInfo>
        get() = _predictInfoLiveData
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData
    private val _resultPathLiveData = UnPeekLiveData("")
    /**
     * Exposed through the protected type so that only this view model can post results.
     */
    val resultPathLiveData: ProtectedUnPeekLiveData<String>
        get() = _resultPathLiveData
    private val _errorMessageLiveData = UnPeekLiveData("")
    val errorMessageLiveData: ProtectedUnPeekLiveData<String>
        get() = _errorMessageLiveData
    /**
     * Reads the whole file into memory through a Uri. NO_WRAP yields one Base64 string with no
     * line breaks.
     */
    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)
        val uri = UriUtils.file2Uri(file)
        val bytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /** 合成完成之后更新  completedFilePath */
    private fun updateCompletedPath(isSelectGirl: Boolean, completedFilePath: String) {
        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + completedFilePath)
        selectGirl = isSelectGirl
        if (isSelectGirl) {
            girlCompletedFilePath = completedFilePath
        } else {
            boyCompletedFilePath = completedFilePath
        }
        // Uses postValue because this is called from an IO coroutine.
        _resultPathLiveData.postValue(completedFilePath)
    }

    private fun showError(error: ErrorInfo) {
        // Records the failure code for tracking before the message is shown.
        trackEvent(StringDecoder.decode("", ""), error.code)
        _errorMessageLiveData.postValue(error.message)
    }

    /**
     * Converts any thrown exception to ErrorInfo. Both this and handleVisualError end in
     * handleFailure, so logging and reporting happen in one place.
     */
    private fun handleError(error: Throwable) {
        val e = TCNetHelper.fromThrowable(error, TAG)
        handleFailure(e)
    }

    private fun handleVisualError(error: TCVisualError) {
        val e = TCNetHelper.fromVisualError(error, TAG)
        handleFailure(e)
    }

    private fun handleFailure(error: ErrorInfo) {
        AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + error.code)
        showError(error)
    }

    fun loadInfoFromIntent(intent: Intent) {
        try {
            // A missing extra becomes an empty string. Gson returns null for empty input, so
            // predictInfo ends up null, the girl variant is selected and null is posted. Malformed
            // JSON throws and also posts null, so observers must accept null.
            val infoJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            val info = Gson().fromJson<BabyPredictInfo>(infoJson, BabyPredictInfo::class.java)
            predictInfo = info
            selectGirl = predictInfo?.isSelectGirl ?: true
            if (selectGirl) {
                girlCompletedFilePath = predictInfo?.completedFilePath
            } else {
                boyCompletedFilePath = predictInfo?.completedFilePath
            }
            _predictInfoLiveData.postValue(predictInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            _predictInfoLiveData.postValue(null)
        }
    }

    /**
     * Second step of the flow. It is started from inside the fusion scope, and its finally clause
     * is what clears the loading flag after a successful fusion.
     */
    private fun requestConvert(isSelectGirl: Boolean, base64: String): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            val response = TCNetHelper.requestService(
                StringDecoder.decode("", ""),
                payload = TCNetHelper.buildImageParams(base64, 8)
            )
            response.response.let {
                val resultImage = it.resultImage
                val error = it.error
                when {
                    // A result image is used in preference to an error. If both are null, only the
                    // loading flag changes.
                    resultImage != null -> {
                        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        val filePath = saveFileFromBase64(resultImage)
                        updateCompletedPath(isSelectGirl, filePath)
                    }
                    error != null -> handleVisualError(error)
                }
            }
        }.catch {
            handleError(it)
        }.finally {
            _loadingLiveData.postValue(false)
        }
    }

    /**
     * Sets loading to true at once. Every exit path except a response with neither image nor error
     * clears it here or in requestConvert.
     */
    fun requestImageFaceFusion(selectGirl: Boolean): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            _loadingLiveData.postValue(true)
            // The girl variant uses the mother's photo and the boy variant uses the father's, when
            // those photos are non-empty. Otherwise it falls back to father, then mother. Example:
            // selectGirl true, mother empty, father "/a.jpg" gives "/a.jpg".
            val faces = when {
                selectGirl && StringUtils2.isNotEmpty(predictInfo?.motherFilePath) -> predictInfo!!.motherFilePath ?: ""
                !selectGirl && StringUtils2.isNotEmpty(predictInfo?.fatherFilePath) -> predictInfo!!.fatherFilePath ?: ""
                else -> predictInfo?.fatherFilePath ?: predictInfo?.motherFilePath ?: ""
            }
            // Missing ids become empty strings rather than stopping the request.
            val templateId = if (selectGirl) predictInfo?.girlTemplateFaceId ?: "" else predictInfo?.boyTemplateFaceId
                ?: ""
            val projectId = if (selectGirl) predictInfo?.girlProjectId ?: "" else predictInfo?.boyProjectId ?: ""
            val modelId = if (selectGirl) predictInfo?.girlModelId ?: "" else predictInfo?.boyModelId ?: ""
            // Ends quietly: loading is cleared, but no error message is posted.
            if (StringUtils2.isEmpty(faces) || !FileUtils.isFileExists(faces)) {
                AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                _loadingLiveData.postValue(false)
                return@scopeNetLife
            }
            AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // Sends a single merge entry that pairs the variant's template face with the chosen
            // photo.
            val response = TCNetHelper.fuseFace(
                mergesList = listOf(
                    MergeInfo(
                        templateFaceId = templateId,
                        faceImage = encodeFileToBase64(faces)
                    )
                ),
                version = modelId,
                projectId = projectId
            )
            response.response.let {
                val fusedImage = it.fusedImage
                val error = it.error
                if (fusedImage != null) {
                    // Loading stays true here because requestConvert clears it when it finishes.
                    requestConvert(selectGirl, fusedImage)
                } else if (error != null) {
                    AdLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message
                    )
                    handleVisualError(error)
                    _loadingLiveData.postValue(false)
                }
            }
        }.catch {
            // Network or parsing exceptions are reported, and then loading is cleared.
            handleError(it)
            _loadingLiveData.postValue(false)
        }
    }

    /**
     * Each call writes a new file in the cache directory, named with the current time in
     * milliseconds. It returns an empty string if the write throws.
     */
    private suspend fun saveFileFromBase64(base64Str: String) = withContext(Dispatchers.IO) {
        val filePath =
            "${FileUtils.getCacheDirPath()}${File.separator}${StringDecoder.decode("", "")}${System.currentTimeMillis()}${StringDecoder.decode("", "")}"
        try {
            val imgFile = File(filePath)
            val fos = imgFile.outputStream()
            fos.write(Base64.decode(base64Str, Base64.NO_WRAP))
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext ""
        }
        filePath
    }

    /**
     * Copies the boy result to a fresh save path and broadcasts that path. It does nothing until a
     * boy result exists.
     */
    fun saveBoyImage() = viewModelScope.launch(Dispatchers.IO) {
        boyCompletedFilePath?.let {
            val savePath = FileUtils.createSavePath(StringDecoder.decode("", ""))
            FileUtils.copyFile(File(it), savePath)
            ViewUtils.sendFileBroadcast(savePath)
        }
    }

    /**
     * Same as saveBoyImage, but for the girl result.
     */
    fun saveGirlImage() = viewModelScope.launch(Dispatchers.IO) {
        girlCompletedFilePath?.let {
            val savePath = FileUtils.createSavePath(StringDecoder.decode("", ""))
            FileUtils.copyFile(File(it), savePath)
            ViewUtils.sendFileBroadcast(savePath)
        }
    }

    /**
     * Sends nothing while TrackManager.trackInfo is null. errorStr carries the error code when
     * this is called from showError.
     */
    fun trackEvent(event: String, errorStr: String = "") {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(event, it, errorStr)
        }
    }
}
