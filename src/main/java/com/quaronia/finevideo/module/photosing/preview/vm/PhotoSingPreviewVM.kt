/*
 * ViewModel behind the preview of a finished photo or video. loadFromIntent parses a
 * FaceMakingInfo from the intent's JSON extra and then posts its private output path. Each export
 * entry (save, share, wallpaper) first records its exportType and then calls saveFileToDcim, which
 * copies the private output into public storage on the IO dispatcher and posts true or false to
 * saveResult. buildExportJson serializes a clone carrying the current exportType, so it should run
 * after an export entry sets that type. Tracking, preview counting and reward checks are side
 * calls that read the same faceMakingInfo.
 */
package com.quaronia.finevideo.module.photosing.preview.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.AdLogger
import unnamed.CacheManager
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.MediaScanHelper

class PhotoSingPreviewVM : ViewModel() {
    //解锁方式
    var lockType: Int = 0
    var fromDraft: Boolean = false
    /**
     * Read from the intent in loadFromIntent; together with paid it decides isFreeUseAvailable.
     */
    private var subscribed = false
    var faceMakingInfo: FaceMakingInfo? = null
    var exporting: Boolean = false

    val trackingKey: String = StringDecoder.decode("", "")
    val eventName: String = StringDecoder.decode("", "")
    var paid = false
    /**
     * Overwritten by each export entry before the copy starts; buildExportJson embeds whichever
     * value was set last.
     */
    var exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM
    var showPreview = true
    /**
     * Raw JSON extra; becomes an empty string when the intent lacks it.
     */
    private var faceMakingJson = ""

    private val privatePathLiveData = MutableLiveData<String>()
    private val errorMessageLiveData = MutableLiveData<String>()
    private val saveResultLiveData = MutableLiveData<Boolean>()
    private val rewardLiveData = MutableLiveData<String>()

    val privatePath: LiveData<String>
        get() = privatePathLiveData
    val errorMessage: LiveData<String>
        get() = errorMessageLiveData
    val saveResult: LiveData<Boolean>
        get() = saveResultLiveData
    val reward: LiveData<String>
        get() = rewardLiveData

    /**
     * Does nothing until faceMakingInfo is loaded; the request result is ignored and the returned
     * Job is the caller's only handle.
     */
    fun addExposureNum() =
        viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.let {
                RetrofitHelper.request<Unit>(
                    StringDecoder.decode("", ""),
                    AddPreviewNumRequest(it.templateId)
                )
            }
        }

    fun sendEvent(from: String) {
        TrackManager.trackClick(eventName, from, null, "", TrackManager.trackInfo)
    }

    fun clearSession() {
        CacheManager.clear()
    }

    fun loadFromIntent(intent: Intent) {
        try {
            faceMakingJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            fromDraft = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // If the JSON is missing or parses to null, faceMakingInfo is null and lockType falls
            // back to 4 on the next line; malformed JSON throws, skipping the remaining steps, so
            // subscribed keeps its old value and no path is posted.
            faceMakingInfo = Gson().fromJson(faceMakingJson, FaceMakingInfo::class.java)
            lockType = faceMakingInfo?.lockType ?: 4
            subscribed = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // Runs last so the path is posted only after parsing has succeeded.
            publishPrivatePath()
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessageLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    /**
     * 保存至相册
     */
    fun saveToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFileToDcim()
        // Tracked right away, without waiting for the asynchronous copy to finish or succeed.
        trackExportAction(StringDecoder.decode("", ""))
    }

    /**
     * 去分享
     */
    fun share() {
        exportType = FaceMakingExportType.SHARE
        saveFileToDcim()
        trackExportAction(StringDecoder.decode("", ""))
    }

    // 设置壁纸
    fun setAsWallpaper() {
        // Unlike saveToDcim and share, neither wallpaper entry tracks an export action.
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFileToDcim()
    }

    fun setWallpaperWithPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFileToDcim()
    }

    /**
     * Both getters return an empty string while no info is loaded.
     */
    fun getPrivateOutputPath() = faceMakingInfo?.privateOutputFilePath ?: ""

    fun getPublicOutputPath() = faceMakingInfo?.publicOutputFilePath ?: ""

    fun isFreeUseAvailable(): Boolean {
        val config = AdFocusedUserManager.getWheelConfigFromDisk()
        // A missing config or a null, zero or negative freeUseMaterial means no free use. For
        // example, freeUseMaterial 2 with paid false but subscribed true still returns false.
        if (config == null || (config.freeUseMaterial ?: 0) <= 0) {
            return false
        }
        return !paid && !subscribed
    }

    fun checkNewUserCashMakeReward() {
        val config = NewUserCashActivityMgr.getCachedConfig() ?: return
        // A reward is requested only when a cached config exists and its materialCashStatus is 0.
        if (config.materialCashStatus != 0) return
        viewModelScope.launch {
            val reward = NewUserCashActivityMgr.requestReward(
                NewUserCashRewardType.TEMPLATE_MAKE
            )
            // A non-null reward is posted to observers; a null result is only logged.
            if (reward != null) {
                rewardLiveData.postValue(reward)
            } else {
                AdLogger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * 保存文件至系统相册
     */
    fun saveFileToDcim() = viewModelScope.launch(Dispatchers.IO) {
        // With no info loaded, nothing is posted to saveResult.
        val faceMakingInfo = this@PhotoSingPreviewVM.faceMakingInfo ?: return@launch
        // Once a public copy exists, later exports report success without copying again.
        if (FileUtils.isFileExists(faceMakingInfo.publicOutputFilePath)) {
            saveResultLiveData.postValue(true)
            return@launch
        }
        val fileName = if (faceMakingInfo.isVideo) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("3/Qvag==\n", "")
        }
        val privateFile = File(faceMakingInfo.privateOutputFilePath)
        // Deletes the whole directory returned by FileUtils.getTempDir before the new name is
        // generated and the copy is made.
        clearCache()
        val newFilePath = FileUtils.generateUniqueName(fileName)
        try {
            FileUtils.copyFile(privateFile, newFilePath)
            MediaScanHelper.scanMediaFile(newFilePath)
            // The path is updated only after the copy and scan succeed, so a failed attempt leaves
            // the old path and the next call tries again.
            faceMakingInfo.publicOutputFilePath = newFilePath
            saveResultLiveData.postValue(true)
        } catch (e: Exception) {
            e.printStackTrace()
            saveResultLiveData.postValue(false)
        }
    }

    //发布私有路径
    fun publishPrivatePath() {
        val faceMakingInfo = this.faceMakingInfo ?: return
        privatePathLiveData.postValue(faceMakingInfo.privateOutputFilePath)
    }

    fun recordExport(exportType: String) {
        // The elvis return inside the argument list exits before trackEvent runs when trackInfo is
        // null.
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            TrackManager.trackInfo ?: return,
            exportType
        )
    }

    fun trackExportAction(action: String, extra: String = "") {
        val trackInfo = TrackManager.trackInfo ?: return
        TrackManager.trackEvent(action, trackInfo, extra)
    }

    /**
     * 构建文件处理流程信息
     */
    fun buildExportJson(): String {
        // Returns an empty string when no info is loaded or when serialization throws; only the
        // throwing case posts an error message.
        if (faceMakingInfo == null) return ""
        var exportJson = ""
        try {
            exportJson =
                Gson().toJson(faceMakingInfo?.clone(exportType, faceMakingInfo?.hasWatermark ?: false))
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessageLiveData.postValue(StringDecoder.decode("", ""))
        }
        return exportJson
    }

    private fun clearCache() {
        val cacheDir = FileUtils.getTempDir()
        FileUtils.deleteDir(cacheDir)
    }

}
