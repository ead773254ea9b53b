/*
 * Holds the state for the face camera screen in two steps. compressFile shrinks a photo with Luban
 * into the app's pictures directory, stores the result in imagePath and reports success through
 * faceResult. checkAIFaceValid then reads imagePath, sends the image as Base64 to
 * TCNetHelper.detectFace, tracks one event per face with attributes, and may save the path to the
 * face history table. It reports the outcome through checkResult. Both steps run on the IO
 * dispatcher and publish with postValue, so the second must only run after the first has set
 * imagePath.
 */
package com.quaronia.finevideo.module.camera.vm

import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.detectface.FaceAttributesInfo
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.CommonResult
import java.io.File
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import unnamed.StringDecoder
import unnamed.TrackManager
import kotlinx.coroutines.Dispatchers

/**
 *
 * @Description: faceCamera页的vm
 */
class FaceCameraVM : ViewModel() {

    /**
     * Only compressFile sets this, and checkAIFaceValid reads it.
     */
    var imagePath: String? = null//当前最终要处理的图片路径
    private val _faceResult = MutableLiveData<Boolean>()//图片压缩结果
    val faceResult: LiveData<Boolean> get() = _faceResult
    private val _checkResult = MutableLiveData<CommonResult>()//人脸检测结果
    val checkResult: LiveData<CommonResult> get() = _checkResult
    var faceValid = true
    /**
     * It is checked only when detection finds at least one face.
     */
    var historyEnabled = true//是否保存拍照记录

    /**
     * 压缩
     */
    fun compressFile(file: File) = viewModelScope.launch(Dispatchers.IO) {
        // get() compresses synchronously on the IO thread and returns the output files.
        val job = Luban.with(Utils.getApp())
            .setTargetDir(getPicturePath())
            .load(file).get()
        if (job.isNotEmpty()) {
            try {
                val newFile: File? = job[0]
                if (newFile != null) {
                    // It keeps the filesystem path of the first compressed file.
                    imagePath = Uri.fromFile(newFile).path
                    _faceResult.postValue(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _faceResult.postValue(false)
            }
        } else {
            _faceResult.postValue(false)
        }

    }


    /**
     * 上传进行人脸检测
     */
    fun checkAIFaceValid() = viewModelScope.launch(Dispatchers.IO) {
        val file = FileUtils.getFileByPath(imagePath)
        // NO_WRAP produces one line with no line breaks for the request body.
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        val result = TCNetHelper.detectFace(base64)
        // An error takes precedence: its message is posted with false, and nothing is tracked or
        // saved.
        if (result.response.error != null) {
            //无效
            _checkResult.postValue(CommonResult(false, result.response.error!!.message))
        } else {
            //有或多个人脸
            if (!result.response.faceInfos.isNullOrEmpty()) {
                // Faces without attributes are skipped, so three faces with one missing give two
                // events, each reporting a count of 2.
                val attributesList = arrayListOf<FaceAttributesInfo>()
                result.response.faceInfos!!.forEach { info ->
                    if (info.faceAttributesInfo != null) {
                        attributesList.add(info.faceAttributesInfo!!)
                    }
                }
                trackAttributes(attributesList)
                //保存到拍照记录
                if (historyEnabled) {
                    NiceDatabase.getInstance().faceItemDao().addFace(imagePath!!)
                }
            }
            // Success is posted whenever there is no error, even when the face list is null or
            // empty.
            _checkResult.postValue(CommonResult(true))
        }
    }

    /**
     * 压缩图片的保存目录
     */
    fun getPicturePath(): String {
        // It is a subdirectory of the app-specific external Pictures directory.
        val picturePath =
            File(
                Utils.getApp().getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES
                ),
                StringDecoder.decode("", "")
            )
        // The directory is created with its parents if missing, so Luban has a target to write
        // into.
        if (!picturePath.exists()) {
            picturePath.mkdirs()
        }
        return picturePath.absolutePath
    }

    /**
     * Sends one tracking event per attribute entry, each carrying that face's age, a gender label
     * and the list size. A gender score of 50 selects the first label, and 49 selects the second.
     */
    fun trackAttributes(attrList: List<FaceAttributesInfo>) {
        for (attribute in attrList) {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo(
                    4, "", "",
                    StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    ""
                ),
                null,
                null,
                attribute.age,
                if (attribute.gender >= 50) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                attrList.size
            )
        }
    }

}
