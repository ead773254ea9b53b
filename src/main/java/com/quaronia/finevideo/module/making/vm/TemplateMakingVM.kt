/*
 * Drives a face-fusion making flow: readIntentExtras parses a FaceMakingInfo from the launching
 * Intent as JSON, posts a cover, then starts either an image fusion or a video fusion job. An
 * image goes through one fuseFace call whose Base64 result is written to the cache directory. A
 * video job is submitted, then polled with a shrinking interval until it finishes, fails or the
 * accumulated wait passes MAX_QUERY_DURATION_MS, and the finished video is then downloaded. Both
 * paths end in convertSuccess, which either copies the file to a public output path or posts the
 * cache path. Failures end in postErrorMessage, except that one specific service error code
 * triggers a delayed resubmission while retryCount is below maxRetry.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.ResponseCallback
import unnamed.ErrorInfo
import unnamed.MediaScanHelper
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ceil
import kotlin.math.max
import unnamed.AdLogger
import unnamed.StringUtils2

class TemplateMakingVM : ViewModel() {
    /**
     * Set to true once a polled job reports status 7, so that checkCancelFaceFusionJob no longer
     * asks the service to cancel a finished job.
     */
    var isCancelled = false

    /**
     * Read from the launching Intent and false when the extra is absent.
     */
    var isSilentMode: Boolean = false

    /**
     * Chooses the ending in convertSuccess: copy to a public file and scan it into the media
     * library, or post the cache path to videoPathLiveData.
     */
    var isPublicOutput: Boolean = false

    /**
     * One-shot flag: the first non-public success clears it and consumes a free material count, so
     * a later success does not consume again.
     */
    private var isConvertPending: Boolean = false

    /**
     * 轮询中JOBID
     */
    var jobId = ""

    /**
     * 下一次轮询的时间
     */
    var pollIntervalMs: Long = 0L

    /**
     * 总共耗时
     */
    var totalWaitMs: Long = 0L

    var errorCount: Int = 0

    var makingInfo: FaceMakingInfo? = null

    /**
     * Incremented for each resubmission in handleVisualError and never reset in this class, so the
     * limit covers all attempts made by this view model.
     */
    var retryCount: Int = 0
    /**
     * Evaluated once at construction: 3 retries when UserVipManager allows config refresh,
     * otherwise 2.
     */
    private var maxRetry: Int = if (UserVipManager.isConfigRefreshAllowed()) 3 else 2

    var isAlbumVideo = false

    val hints = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
    )

    val playResponseLiveData = MutableLiveData<PlayResponse>()

    val coverLiveData = MutableLiveData<String>()

    /**
     * Starts as an empty string; UnPeekLiveData does not replay the last value to an observer that
     * registers later.
     */
    val errorLiveData = UnPeekLiveData<String>("")

    val videoPathLiveData = UnPeekLiveData<String>("")
    val outputPathLiveData = UnPeekLiveData<String>("")
    private var makingInfoJson: String = ""

    /**
     * The read-only getters return the same holders typed as LiveData or ProtectedUnPeekLiveData,
     * so observers can read values but cannot post them.
     */
    val playResponse: LiveData<PlayResponse>
        get() = playResponseLiveData

    val coverUrl: LiveData<String>
        get() = coverLiveData

    val errorMessage: ProtectedUnPeekLiveData<String>
        get() = errorLiveData

    val videoPath: ProtectedUnPeekLiveData<String>
        get() = videoPathLiveData

    val outputPath: ProtectedUnPeekLiveData<String>
        get() = outputPathLiveData


    /**
     * Entry point of the flow, to be called with the launching Intent before any other work. An
     * empty or absent JSON extra makes Gson return null, so nothing starts and no error is posted;
     * a parse exception posts a decoded error message instead.
     */
    fun readIntentExtras(intent: Intent) {
        isConvertPending = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        isSilentMode = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        try {
            makingInfoJson = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
            isAlbumVideo = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // 记录是否是公共目录输出
            isPublicOutput = intent.getBooleanExtra(StringDecoder.decode("", ""), false)

            // 1. 解析合成信息
            makingInfo = Gson().fromJson(makingInfoJson, FaceMakingInfo::class.java)
            // 2. 获取封面并开始合成
            makingInfo?.let {
                // The cover request runs independently of the making task, so a failed cover does
                // not stop the fusion.
                updateCover(it.isVideo)
                startMakingTask(it.isVideo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
    }

    /**
     * 开始任务
     */
    private fun startMakingTask(isVideo: Boolean) {
        // Guards both branches, since the image and video paths read model and project ids from
        // makingInfo.
        if (makingInfo == null) {
            AdLogger.error(TAG, StringDecoder.decode("", ""))
            return
        }
        if (!isVideo) {
            // 图片编辑
            requestImageFaceFusion()
        } else {
            // 视频编辑
            submitFaceFusionJob()
        }
    }


    /**
     * 处理接口返回的错误，内部错误在重试次数内延时2秒后重新提交原任务
     * @param ex 错误信息
     */
    private fun handleVisualError(ex: TCVisualError) {
        // Only one specific error code is retried. With maxRetry 2, the first two matching errors
        // each resubmit after two seconds and the third is posted as an error.
        if (ex.code == StringDecoder.decode("", "") && retryCount < maxRetry) {
            retryCount++
            viewModelScope.launch {
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                delay(2000)
                AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                // Resubmits the whole task: the merge list is rebuilt and, for videos, a new job
                // is submitted and overwrites jobId.
                makingInfo?.let { startMakingTask(it.isVideo) }
            }
        } else {
            logAndPostError(TCNetHelper.fromVisualError(ex, getErrorMessage(ex.code)))
        }
    }

    /**
     * 处理请求错误
     * @param throwable 请求错误
     */
    private fun handleRequestError(throwable: Throwable) {
        // Passes the default empty code, so getErrorMessage picks its generic message.
        logAndPostError(TCNetHelper.fromThrowable(throwable, getErrorMessage()))
    }

    /**
     * 记录错误日志且推送错误消息
     * @param exception 异常对象
     */
    private fun logAndPostError(exception: ErrorInfo) {
        AdLogger.error(TAG, StringDecoder.decode("", "") + exception.code)
        postErrorMessage(exception)
    }

    /**
     * 请求图片人脸合成，成功后将返回的Base64图片保存为文件
     */
    private fun requestImageFaceFusion() = scopeNetLife(Dispatchers.IO) {
        // Runs on the IO dispatcher; the scope is tied to the view model lifecycle and exceptions
        // reach the catch block below.
        val info = makingInfo ?: return@scopeNetLife
        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        val response = TCNetHelper.fuseFace(
            buildMergeInfoList(),
            info.modelId,
            info.projectId,
            info.templateWidthHeightPair,
            info.hasWatermark
        ).response
        // The response carries either an image or an error; when both are null the coroutine ends
        // without posting anything.
        val outputBase64 = response.fusedImage
        val errorObj = response.error
        if (outputBase64 != null) {
            AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // saveFileFromBase64 returns an empty string when the write fails, and that empty path
            // is passed on to convertSuccess.
            val cacheRealFilePath = saveFileFromBase64(outputBase64)
            convertSuccess(cacheRealFilePath)
        } else if (errorObj != null) {
            AdLogger.error(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + errorObj.code + StringDecoder.decode("", "") + errorObj.message
            )
            handleVisualError(errorObj)
        }
    }.catch {
        // Network and parsing exceptions are reported as request errors and are not retried.
        handleRequestError(it)
    }

    /**
     * 构建合成信息
     */
    private fun buildMergeInfoList(): List<MergeInfo> {
        // Each entry pairs a template face id with a local face image encoded as Base64.
        val info = makingInfo ?: return emptyList()
        return try {
            // 最终合成结果信息
            val mergeInfoList = mutableListOf<MergeInfo>()
            // Without template faces a single entry with a null face id is built from the first
            // local face; an empty local list throws here and the catch returns an empty list.
            if (info.templateInfoList.isEmpty()) {
                val newMergeInfo = MergeInfo(
                    null,
                    encodeFileToBase64(info.localFaceList[0].path)
                )
                mergeInfoList.add(newMergeInfo)
            } else {
                // 循环遍历
                val resFacePage = info.templateInfoList
                val localFacePage = info.localFaceList
                // Local face i is paired with template face i. With 2 templates and 3 local faces,
                // index 2 throws and the whole list falls back to empty.
                for (index in localFacePage.indices) {
                    val faceImagePath = localFacePage[index]
                    val faceImageBase64 = encodeFileToBase64(faceImagePath.path)
                    val mergeInfo = MergeInfo(resFacePage.get(index).faceId, faceImageBase64)
                    mergeInfoList.add(mergeInfo)
                }
            }
            mergeInfoList
        } catch (e: Exception) {
            // Any failure, including an unreadable image file, yields an empty list, which is
            // still sent to the service.
            listOf()
        }
    }

    /**
     * 提交视频人脸合成任务，在预估时长的2/3后开始查询结果
     */
    private fun submitFaceFusionJob() = scopeLife {
        val info = makingInfo ?: return@scopeLife
        logEvent(StringDecoder.decode("", ""))
        AdLogger.info(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + info.modelId + StringDecoder.decode("", "") + info.projectId
        )
        val submitVideoTaskResponse = TCNetHelper.submitVideoFaceFusionJob(
            buildMergeInfoList(),
            info.modelId,
            info.projectId,
            info.templateWidthHeightPair,
            info.hasWatermark
        )
        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + submitVideoTaskResponse)
        if (submitVideoTaskResponse.response.error != null) {
            AdLogger.error(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + submitVideoTaskResponse.response.error!!.code +
                    StringDecoder.decode("", "") + submitVideoTaskResponse.response.error!!.message
            )
            handleVisualError(ex = submitVideoTaskResponse.response.error!!)
        } else {
            // Stored for both the status queries and checkCancelFaceFusionJob; a missing id
            // becomes an empty string.
            jobId = submitVideoTaskResponse.response.jobId ?: ""
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + submitVideoTaskResponse.response.estimatedProcessTime
            )
            val estimatedProcessTime = submitVideoTaskResponse.response.estimatedProcessTime
            // A missing estimate counts as 10 seconds.
            val safeEstimatedProcessTime = estimatedProcessTime ?: 10
            // The first query waits two thirds of the estimate, rounded up to whole seconds: 10 s
            // gives ceil(6.67) = 7, so 7000 ms; 15 s gives 10000 ms.
            pollIntervalMs = Math.ceil(safeEstimatedProcessTime * 2.0 / 3.0).toInt() * 1000L
            AdLogger.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + pollIntervalMs + StringDecoder.decode("", "") + totalWaitMs +
                    StringDecoder.decode("", "")
            )
            delay(pollIntervalMs)
            // Accumulates the wait so that the polling loop can enforce MAX_QUERY_DURATION_MS.
            totalWaitMs += pollIntervalMs
            fetchFaceFusionResult()
        }
    }.catch {
        AdLogger.error(StringDecoder.decode("", ""), it.toString())
        handleRequestError(it)
    }

    /**
     * 将本地文件取出成base64
     */
    private fun encodeFileToBase64(path: String): String {
        // The file is read through a Uri; NO_WRAP keeps the Base64 output on one line without line
        // breaks.
        val uri = UriUtils.file2Uri(File(path))
        val byteArray = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    /**
     * 查询视频模版任务结果，未完成时继续轮询
     */
    private fun fetchFaceFusionResult() {
        // Each poll launches a new coroutine that schedules the next call, so polling continues
        // until a terminal status, an error or the timeout.
        scopeLife {
            AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jobId)
            val response = TCNetHelper.queryVideoFaceFusionJob(jobId).response
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + response)
            if (response.error != null) {
                AdLogger.error(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + response.error!!.code + StringDecoder.decode("", "") +
                        response.error!!.message
                )
                handleVisualError(ex = response.error!!)
            } else {
                val jobStatusCode = response.jobStatusCode ?: -1
                AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jobStatusCode)
                // The when matches the raw nullable status, so a null status falls through to the
                // polling branch.
                when (response.jobStatusCode) {
                    -1 -> {
                        postErrorMessage(
                            ErrorInfo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + response.requestId
                            )
                        )
                    }

                    // 执行完成
                    7 -> {
                        // Marks the job as finished before the download, so a later cancel check
                        // does nothing.
                        isCancelled = true
                        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        val videoUrl = response.videoJobOutput?.videoUrl
                        if (StringUtils2.isNotEmpty(videoUrl)) {
                            // 完成，将URL缓存至下载
                            downloadVideoToCache(response.videoJobOutput!!.videoUrl)
                        } else {
                            postErrorMessage(
                                ErrorInfo(
                                    StringDecoder.decode("", ""),
                                    StringDecoder.decode("", "") + response.requestId
                                )
                            )
                        }
                    }

                    // Status 5 ends polling with an error that includes the request id.
                    5 -> {
                        postErrorMessage(
                            ErrorInfo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + response.requestId
                            )
                        )
                    }

                    else -> {
                        // Checked before the next wait is computed. Starting from 7000 ms, the
                        // waits run 3500, 1750, 1000, 1000 and so on until the total exceeds 30000
                        // ms.
                        if (totalWaitMs > MAX_QUERY_DURATION_MS) {
                            // 查询超时后报错
                            AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                            postErrorMessage(ErrorInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "")))
                            return@scopeLife
                        }
                        // 计算下次轮询时间（减半，但最小1秒）
                        pollIntervalMs = max(1000L, ceil(pollIntervalMs * 0.5f).toLong())
                        AdLogger.info(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + pollIntervalMs + StringDecoder.decode("", "") +
                                totalWaitMs + StringDecoder.decode("", "")
                        )

                        // 累计等待时间
                        totalWaitMs += pollIntervalMs
                        // 执行下次查询
                        delay(pollIntervalMs)
                        fetchFaceFusionResult()
                    }
                }
            }
        }.catch {
            AdLogger.error(StringDecoder.decode("", ""), it.toString())
            handleRequestError(it)
        }
    }

    private fun getErrorMessage(codeErr: String = ""): String {
        // Chooses between two decoded messages by comparing the error code with one known code.
        return if (codeErr == StringDecoder.decode("", "")) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }


    /**
     * 将Base64数据保存为文件，失败时返回空字符串
     */
    private suspend fun saveFileFromBase64(base64Str: String): String {
        // File names carry the current time in milliseconds, so successive results do not
        // overwrite each other in the cache directory.
        return withContext(Dispatchers.IO) {
            // 生成存储路径
            val path =
                "${FileUtils.cachePath()}${File.separator}${StringDecoder.decode("", "")}${System.currentTimeMillis()}${StringDecoder.decode("", "")}"
            val file = File(path)
            try {
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(Base64.decode(base64Str, Base64.NO_WRAP))
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }
            path
        }
    }

    /**
     * 记录事件数据漏斗
     */
    fun logEvent(event: String, result: String = "") {
        // Does nothing when TrackManager has no track info.
        TrackManager.trackInfo?.let { info ->
            TrackManager.trackEvent(event, info, result)
        }
    }

    /**
     * 记录附带模板信息的埋点
     */
    fun trackMakingAdEvent(event: String, result: String? = null) {
        // Template type and template are passed as null when no track info is set.
        val templateType = TrackManager.trackInfo?.templateType
        TrackManager.trackAdEvent(
            event,
            templateType,
            TrackManager.trackInfo?.template,
            AdProductIdConst.currentProductId(),
            result
        )
    }

    /**
     * 下载合成后的视频到缓存目录
     */
    private fun downloadVideoToCache(videoUrl: String) = scopeNetLife {
        logEvent(StringDecoder.decode("", ""))
        // Downloads with the Net library into the cache directory and suspends until the file is
        // written.
        val file = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.cacheDir())
        }.await()
        logEvent(StringDecoder.decode("", ""))
        val cacheFilePath = file.absolutePath
        convertSuccess(cacheFilePath)
    }.catch {
        handleDownloadError(it)
    }

    /**
     * 转换成功
     */
    private fun convertSuccess(cacheFilePath: String) = viewModelScope.launch(Dispatchers.IO) {
        AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + cacheFilePath)
        if (isPublicOutput) {
            val info = makingInfo ?: return@launch

            val sourceFile = File(cacheFilePath)
            // The cache path is recorded even for public output, so both paths are kept on
            // makingInfo.
            info.privateOutputFilePath = cacheFilePath
            // 判断是视频还是图片
            val fileExtension = StringDecoder.decode(if (info.isVideo) "" else "+9Rsew==\n", "")
            val outputFile = FileUtils.generateOutputPath(fileExtension)
            try {
                // A failed copy or scan is reported through handleDownloadError, and outputPath is
                // then not posted.
                FileUtils.copyFile(sourceFile, outputFile)
                // 将公共目录文件扫描到媒体库
                MediaScanHelper.scanMediaFile(outputFile)
                info.publicOutputFilePath = outputFile
                outputPathLiveData.postValue(info.publicOutputFilePath)
            } catch (e: Exception) {
                handleDownloadError(e)
            }
        } else {
            // 通知成品合成成功
            makingInfo?.privateOutputFilePath = cacheFilePath
            videoPathLiveData.postValue(cacheFilePath)
            if (isConvertPending) {
                isConvertPending = false
                UserVipManager.consumeFreeMaterialCount()
            }
        }
    }

    /**
     * 处理下载错误
     */
    private fun handleDownloadError(throwable: Throwable) {
        // Starts from a default code, replaces it for HttpException, and the message check below
        // runs last, so it overrides both.
        var code = StringDecoder.decode("", "")
        val msg: String
        when (throwable) {
            is HttpException -> {
                code = StringDecoder.decode("", "")
                msg = StringDecoder.decode("", "") + throwable.code() + StringDecoder.decode("", "") +
                    throwable.message
            }

            else -> {
                msg = throwable.toString()
            }
        }
        val message = throwable.message
        // This check runs for every throwable type, including HttpException.
        if (null != message && message.contains(StringDecoder.decode("", ""))) {
            code = StringDecoder.decode("", "")
        }
        postErrorMessage(ErrorInfo(code, msg))
    }

    /**
     * 标记错误且结束流程
     */
    private fun postErrorMessage(e: ErrorInfo) {
        // Each error is also tracked as an event with its code before the message is posted for
        // observers.
        logEvent(StringDecoder.decode("", ""), e.code)
        errorLiveData.postValue(e.message)
    }

    /**
     * 视频合成任务尚未完成时，调用接口取消任务
     */
    fun checkCancelFaceFusionJob() {
        //未进入查询流程直接退出
        if (StringUtils2.isEmpty(jobId)) return
        //任务已完成，不执行取消
        if (isCancelled) return
        // Sends the cancel request without waiting for a result and without reporting it to
        // observers.
        scopeLife {
            TCNetHelper.cancelVideoFaceFusionJob(jobId)
        }
    }


    /**
     * 更新封面，视频请求播放凭证，图片优先使用Gif封面
     */
    private fun updateCover(isVideo: Boolean) {
        // A video cover comes from a play-auth request; an image cover is posted directly.
        if (isVideo) {
            requestAliyunPlayAuth()
        } else {
            val info = makingInfo
            // The GIF cover is preferred; when both are null, null is posted.
            coverLiveData.postValue(info?.coverGifImg ?: info?.coverImg)
        }
    }

    /**
     * 将当前合成信息转为字符串
     */
    fun serializeMakingInfo(): String {
        // Returns an empty string when makingInfo is null or serialization fails; a failure also
        // posts an error message.
        var result: String = ""
        try {
            makingInfo?.let {
                result = Gson().toJson(it)
            } ?: return result
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
        return result
    }

    /**
     * Requests a play credential only when both the video id and the render id are non-empty. The
     * response is posted only when playAuth is non-empty, and a failed request posts nothing.
     */
    private fun requestAliyunPlayAuth() = viewModelScope.launch(Dispatchers.IO) {
        val videoId = makingInfo?.videoId
        val renderId = makingInfo?.id
        if (!StringUtils2.isEmpty(videoId) && !StringUtils2.isEmpty(renderId)) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                PlayRequest(videoId!!, renderId, 1),
                object : ResponseCallback<HttpResult<PlayResponse>>() {
                    override fun onSuccess(t: HttpResult<PlayResponse>) {
                        if (StringUtils2.isNotEmpty(t.data.playAuth)) {
                            playResponseLiveData.postValue(t.data)
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * Limit on the accumulated wait, not on wall-clock time; it is compared with totalWaitMs
         * before each new poll.
         */
        private const val MAX_QUERY_DURATION_MS = 30000L // 30s

        private val TAG = StringDecoder.decode("", "")

    }
}
