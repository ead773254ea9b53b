/*
 * Holds the state and actions of a template preview screen. loadFromIntent must run first: it
 * parses a FaceMakingInfo from a JSON extra, reads the edit and lock flags, and publishes the
 * private output path. The export actions each set exportType and then call saveFile2Dcim. On the
 * IO dispatcher, saveFile2Dcim copies the private output to a uniquely named public file and posts
 * true or false to successLiveData. Observers can then read exportType, or pass buildInfoJson on,
 * to decide what happens next. The remaining methods send tracking events, report a preview
 * exposure to the server, and post any new-user cash reward path to pathLiveData.
 */
package com.quaronia.finevideo.module.preview.vm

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
import unnamed.AdFocusedUserManager
import unnamed.AdLogger
import unnamed.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.ViewUtils
import kotlinx.coroutines.launch

class TemplatePreviewVM : ViewModel() {
    private val _privatePathLiveData = MutableLiveData<String>()
    val privatePathLiveData: LiveData<String> = _privatePathLiveData

    private val _errorLiveData = MutableLiveData<String>()
    val errorLiveData: LiveData<String> = _errorLiveData

    private val _successLiveData = MutableLiveData<Boolean>()
    val successLiveData: LiveData<Boolean> = _successLiveData

    private val _pathLiveData = MutableLiveData<String>()
    val pathLiveData: LiveData<String> = _pathLiveData


    var ratio = 0.0
    var customPath: String? = null
    /**
     * Stays 0 until loadFromIntent runs; after that it falls back to 4 when no FaceMakingInfo was
     * parsed.
     */
    var lockType = 0
    /**
     * Comes only from a boolean Intent extra, and while true it makes hasFreeUse return false.
     */
    private var locked = false
    var processing = false
    val extraKey = StringDecoder.decode("", "")
    val eventName = StringDecoder.decode("", "")
    var faceMakingInfo: FaceMakingInfo? = null
    /**
     * Records the last export action chosen, and both exportByType and buildInfoJson read it.
     */
    var exportType = FaceMakingExportType.STORE_TO_DCIM
    var saveEnabled = true
    var dismissEnabled = true
    var finished = false

    /**
     * Both paths delegate to faceMakingInfo and give an empty string until it is loaded.
     */
    val publicOutputFilePath: String
        get() = faceMakingInfo?.publicOutputFilePath ?: ""
    val privateOutputFilePath: String
        get() = faceMakingInfo?.privateOutputFilePath ?: ""
    private var infoJson = ""
    var fromEdit = false

    fun exportToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveFile2Dcim()
        trackEventWithValue(StringDecoder.decode("", ""))
    }

    fun setWallpaper() {
        exportType = FaceMakingExportType.SET_WALLPAPER
        saveFile2Dcim()
    }


    /**
     * A missing wheel config counts as zero. Example: with freeUseMaterial 2, processing false and
     * locked false the result is true; if locked is true or freeUseMaterial is 0 it is false.
     */
    fun hasFreeUse(): Boolean {
        return (AdFocusedUserManager.getWheelConfigFromDisk()?.freeUseMaterial
            ?: 0) > 0 && !processing && !locked
    }


    /**
     * Sends eventCode as the value under a fixed decoded event id. Nothing is sent when trackInfo
     * is null.
     */
    fun trackEvent(eventCode: String) {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, eventCode)
        }
    }

    fun trackEventWithValue(eventId: String, templateName: String = "") {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(eventId, it, templateName)
        }
    }

    fun share() {
        exportType = FaceMakingExportType.SHARE
        saveFile2Dcim()
        trackEventWithValue(StringDecoder.decode("", ""))
    }

    /**
     * Only STORE_TO_DCIM and SHARE emit a tracking event here; both wallpaper types are ignored.
     */
    fun exportByType() {
        when (exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                trackEventWithValue(StringDecoder.decode("", ""))
            }

            FaceMakingExportType.SHARE -> {
                trackEventWithValue(StringDecoder.decode("", ""))
            }

            else -> {

            }
        }
    }

    /**
     * Returns at once when no config is cached. Only a materialCashStatus of 0 triggers the reward
     * request, and a null result is logged rather than posted.
     */
    fun checkNewUserCashReward() {
        val cachedConfig =
            NewUserCashActivityMgr.getCachedConfig() ?: return
        if (cachedConfig.materialCashStatus == 0) {
            viewModelScope.launch {
                val downloadPath =
                    NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE)
                if (downloadPath != null) {
                    _pathLiveData.postValue(downloadPath)
                } else {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        }
    }

    fun setWallpaperThroughPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveFile2Dcim()
    }

    /**
     * faceMakingInfo must be assigned before lockType and postPrivatePath, because both read it.
     * Any exception thrown while reading or parsing posts an error message instead.
     */
    fun loadFromIntent(intent: Intent) {
        try {
            infoJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            fromEdit = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            faceMakingInfo = Gson().fromJson(infoJson, FaceMakingInfo::class.java)
            lockType = faceMakingInfo?.lockType ?: 4
            locked = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            postPrivatePath()
        } catch (exception: Exception) {
            exception.printStackTrace()
            _errorLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    /**
     * Serializes a clone of the info that carries the current exportType and keeps the existing
     * watermark flag. It returns an empty string when no info is loaded, and on failure it also
     * posts an error.
     */
    fun buildInfoJson(): String {
        return try {
            faceMakingInfo?.clone(exportType, faceMakingInfo!!.hasWatermark)
                ?.let { Gson().toJson(it) } ?: ""
        } catch (exception: Exception) {
            exception.printStackTrace()
            _errorLiveData.postValue(StringDecoder.decode("", ""))
            ""
        }
    }

    fun clearCache() {
        CacheManager.clear()
    }

    fun reportEvent(eventCode: String) {
        TrackManager.trackClick(
            eventName, eventCode, null, "", TrackManager.trackInfo
        )
    }

    /**
     * Does nothing when faceMakingInfo is null, so no private path is posted.
     */
    fun postPrivatePath() {
        faceMakingInfo?.run {
            _privatePathLiveData.postValue(privateOutputFilePath)
        }
    }

    /**
     * Runs on the IO dispatcher and returns the Job, so callers can wait for it or cancel it. No
     * request is made without loaded info.
     */
    fun reportExposure(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.let {
                RetrofitHelper.request<Unit>(
                    StringDecoder.decode("", ""), AddPreviewNumRequest(it.templateId)
                )
            }
        }
    }


    private fun clearTempFiles() {
        FileUtils.deleteDir(FileUtils.getTempDir())
    }

    /**
     * Inside run, unqualified names resolve to FaceMakingInfo's own properties, so the existence
     * check reads the info's public path and the assignment writes it.
     */
    fun saveFile2Dcim(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            faceMakingInfo?.run {
                if (FileUtils.fileExists(publicOutputFilePath)) {
                    // The public copy already exists, so success is reported without copying
                    // again.
                    _successLiveData.postValue(true)
                    return@launch
                }
                val fileName = if (isVideo) {
                    StringDecoder.decode("", "")
                } else {
                    StringDecoder.decode("", "")
                }
                val privateFile = File(privateOutputFilePath)
                // The temp directory is emptied before every new copy is made.
                clearTempFiles()
                val outputFileName = FileUtils.generateUniqueName(fileName)
                try {
                    FileUtils.copyFile(privateFile, outputFileName)
                    ViewUtils.sendFileBroadcast(outputFileName)
                    // Storing the new path means the next call takes the early-exit branch instead
                    // of copying again.
                    publicOutputFilePath = outputFileName
                    _successLiveData.postValue(true)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // A failed copy or broadcast posts false and leaves the stored public path
                    // unchanged.
                    _successLiveData.postValue(false)
                }
            }
        }
    }

}
