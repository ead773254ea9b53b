/*
 * Drives one photo-singing render from an Intent through to a cached video file. `loadFromIntent`
 * parses a `FaceMakingInfo` and then starts two independent flows: a play-auth request, and a
 * face-driven job submitted through `TCNetHelper`. After the job is submitted, its status is
 * polled on a shrinking interval until it finishes, fails or runs past the wait limit. A finished
 * job's video is downloaded into the cache and its path is posted to `videoPath`. The flows share
 * `jobId`, `pollIntervalMs`, `elapsedMs`, `retryCount` and `isJobFinished`, and every failure path
 * ends in `postErrorState`, which reports an event and then posts a message to `errorMessage`.
 */
package com.quaronia.finevideo.module.photosing.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils

/**
 *
 * 歌声照片(合成中) ViewModel
 *
 */
class PhotoSingMakingVM : ViewModel() {

    companion object {
        val TAG: String = StringDecoder.decode("", "")
        /**
         * Upper bound on the summed planned poll waits in `elapsedMs`, not on wall-clock time. It
         * is checked only when a poll returns a non-terminal status, so a job can still finish
         * after this limit is passed.
         */
        const val MAX_WAIT_MS = 30000L

    }

    /**
     * Copied from the Intent by `loadFromIntent`; nothing here reads it again.
     */
    var isFromDraft = false
    var statusCode: Int = 0
    /**
     * When true, the first successful `convertSuccess` consumes one free material count and clears
     * this flag, so the count is used at most once per export.
     */
    var isExporting = false
    /**
     * Keeps growing across retried submissions, because a resubmission overwrites `pollIntervalMs`
     * but never resets this counter.
     */
    var elapsedMs: Long = 0L
    /**
     * Never reset, so it counts retries over the whole life of this ViewModel, not per job.
     */
    var retryCount: Int = 0
    var isPreviewMode = false
    var pollIntervalMs: Long = 0L

    var faceMakingInfo: FaceMakingInfo? = null
    private var faceInfoJson: String = ""
    var jobId: String = ""
    /**
     * Set only when the job reports status 7. After a failure or a timeout this stays false, so
     * `checkCancelTCVideoFaceFusionJob` will still send a cancel for that job.
     */
    var isJobFinished: Boolean = false

    /**
     * The plain `MutableLiveData` holders replay their latest value to new observers, while the
     * `UnPeekLiveData` holders carry one-shot events and are exposed only through read-only types.
     */
    private val playResponseLiveData = MutableLiveData<PlayResponse>()
    private val videoPathLiveData = UnPeekLiveData<String>("")
    private val convertedPathLiveData = MutableLiveData<String>()
    private val messageLiveData = UnPeekLiveData<String>("")
    private val errorLiveData = UnPeekLiveData<String>("")

    val playResponse: LiveData<PlayResponse>
        get() = playResponseLiveData

    val videoPath: ProtectedUnPeekLiveData<String>
        get() = videoPathLiveData

    val convertedPath: LiveData<String>
        get() = convertedPathLiveData

    val message: ProtectedUnPeekLiveData<String>
        get() = messageLiveData

    val errorMessage: ProtectedUnPeekLiveData<String>
        get() = errorLiveData

    private var tipIndex = 0

    /** The making tip shown now, of [progressMessages]. */
    fun getTipIndex(): Int = tipIndex

    /**
     * Stores any value without a range check, so callers must keep it within the size of
     * `progressMessages`.
     */
    fun setTipIndex(index: Int) {
        tipIndex = index
    }

    fun getMakingTips(): Array<String> = progressMessages

    /**
     * Exactly three tips. Each is decoded once, when the ViewModel is built.
     */
    val progressMessages = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    /**
     * Evaluated once at construction. Later changes to the VIP config do not alter the retry
     * limit.
     */
    private val maxRetries = if (UserVipManager.isConfigRefreshAllowed()) {
        3
    } else {
        2
    }



    /**
     * The event is reported before the message is posted, so tracking sees the error code even if
     * nobody observes `errorMessage`.
     */
    private fun postErrorState(errorState: ErrorInfo) {
        reportEvent(
            StringDecoder.decode("", ""),
            errorState.code
        )
        errorLiveData.postValue(errorState.message)
    }

    /**
     * Picks the fallback user message from the error code: one specific code gets its own text,
     * and any other code, including null or the default empty string, gets the generic text.
     */
    private fun mapErrorMessage(errorCode: String? = ""): String {
        return when (errorCode) {
            StringDecoder.decode("", "") -> {
                StringDecoder.decode("", "")
            }
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * Entry point, which must run before any other flow. If parsing throws, only an error message
     * is posted. If parsing yields null, neither the play-auth request nor the job submission
     * starts.
     */
    fun loadFromIntent(intent: Intent) {
        this.isExporting = intent.getBooleanExtra(
            StringDecoder.decode("", ""),
            false
        )
        this.isPreviewMode = intent.getBooleanExtra(
            StringDecoder.decode("", ""),
            false
        )
        try {
            this.faceInfoJson = intent.getStringExtra(
                StringDecoder.decode("", "")
            ) ?: ""
            this.isFromDraft = intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                false
            )
            this.faceMakingInfo = Gson().fromJson(faceInfoJson, FaceMakingInfo::class.java)
            // Play-auth and fusion run concurrently: the first on the IO dispatcher, the second in
            // its own scope, with no ordering between them.
            this.faceMakingInfo?.let {
                getAliyunPlayAuth()
                startFaceFusion()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Returns an empty string both when there is no info and when serialization fails; only the
     * failure case also posts an error.
     */
    fun faceInfoToJson(): String {
        try {
            if (faceMakingInfo == null) return ""
            return Gson().toJson(faceMakingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(
                StringDecoder.decode("", "")
            )
        }
        return ""
    }

    /**
     * Only the first entry of `localFaceList` is used. A missing info, an empty list, a missing
     * file or a read failure all yield an empty string, and submission then goes ahead with that
     * empty image.
     */
    private fun getFaceImageBase64(): String {
        val info = faceMakingInfo ?: return ""
        if (info.localFaceList.isEmpty()) return ""

        val firstFace = info.localFaceList[0]
        val filePath = firstFace.path
        if (!FileUtils.isFileExists(filePath)) {
            return ""
        }

        return try {
            encodeFileToBase64(filePath)
        } catch (e: Exception) {
            ""
        }
    }

    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)
        val uri = UriUtils.file2Uri(file)
        val imageBytes = UriUtils.uri2Bytes(uri)
        // `NO_WRAP` keeps the Base64 output on a single line with no inserted line breaks.
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    }

    /**
     * Any exception thrown inside the scope goes to `catch` and is turned into an error through
     * `handleTCException`, whereas request errors carried in the response go through
     * `commonHandleTCRequestError`.
     */
    private fun submitTCVideoFaceDrivenJob(): AndroidScope {
        return scopeLife {
            val info = faceMakingInfo ?: return@scopeLife

            reportEvent(
                StringDecoder.decode("", ""),
                ""
            )

            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode(
                    "",
                    ""
                ) +
                        info.modelId + StringDecoder.decode("", "") + info.projectId
            )

            val imageBase64 = getFaceImageBase64()

            val videoJobV = TCNetHelper.submitVideoFaceDrivenJob(
                imageBase64,
                info.modelId,
                info.projectId
            )

            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + videoJobV
            )

            // A returned error object means the request reached the service and was rejected.
            // Control then goes to the retry-or-report logic instead of polling.
            if (videoJobV.response.error != null) {
                val error = videoJobV.response.error!!
                AdLogger.error(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") +
                            error.code +
                            StringDecoder.decode("", "") +
                            error.message
                )
                commonHandleTCRequestError(error)
            } else {
                jobId = videoJobV.response.jobId ?: ""

                AdLogger.info(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") +
                            videoJobV.response.estimatedProcessTime +
                            ""
                )

                // 首次轮询间隔取预计处理时长(秒)的 2/3，换算为毫秒
                pollIntervalMs = (ceil(
                    (videoJobV.response.estimatedProcessTime
                        ?: 10) * 2.0 / 3.0
                )).toInt() * 1000L
                // Worked example for the interval set just above: when `estimatedProcessTime` is
                // null, 10 is used, giving 10 × 2 / 3 = 6.67, which is ceiled to 7, so
                // `pollIntervalMs` is 7000 ms before the first query.
                AdLogger.log(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + pollIntervalMs +
                            StringDecoder.decode("", "") + elapsedMs +
                            StringDecoder.decode("", "")
                )

                delay(pollIntervalMs)
                // On this first wait, `elapsedMs` is increased after the delay; in later polls it
                // is increased before the delay. Either way, it sums planned waits and excludes
                // network time.
                elapsedMs += pollIntervalMs

                // Starts a separate scope for the query, so each poll runs in its own
                // lifecycle-bound scope, and this scope ends right after launching it.
                queryTCVideoFaceFusion()
            }

        }.catch { e ->
            AdLogger.error(
                StringDecoder.decode("", ""),
                e.toString()
            )
            handleTCException(e)
        }
    }

    /**
     * Polls by calling itself after each wait. Only the non-terminal branch schedules another
     * poll, and every other branch ends the chain.
     */
    private fun queryTCVideoFaceFusion() {
        scopeLife {
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + jobId
            )

            val videoJobV = TCNetHelper.queryVideoFaceFusionJob(jobId).response

            AdLogger.info(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + videoJobV
            )

            if (videoJobV.error != null) {
                val error = videoJobV.error!!
                AdLogger.error(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") +
                            error.code +
                            StringDecoder.decode("", "") +
                            error.message
                )
                commonHandleTCRequestError(error)
                return@scopeLife
            }

            // `code` is used only for logging. The `when` below switches on the raw nullable
            // value, so a null status falls into the polling branch instead of the -1 branch.
            val code = videoJobV.jobStatusCode ?: -1
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") +
                        code
            )

            when (videoJobV.jobStatusCode) {
                7 -> {
                    // 任务完成
                    isJobFinished = true
                    AdLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )

                    // A finished job without a video URL is reported as an error, and the download
                    // is skipped.
                    if (StringUtils2.isNotEmpty(videoJobV.videoJobOutput?.videoUrl)) {
                        downloadVideoToCache(videoJobV.videoJobOutput!!.videoUrl)
                    } else {
                        postErrorState(
                            ErrorInfo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") +
                                        videoJobV.requestId
                            )
                        )
                    }
                }

                -1 -> {
                    postErrorState(
                        ErrorInfo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") +
                                    videoJobV.requestId
                        )
                    )
                }

                5 -> {
                    postErrorState(
                        ErrorInfo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") +
                                    videoJobV.requestId
                        )
                    )
                }

                else -> {
                    // 未完成，继续轮询

                    if (elapsedMs > MAX_WAIT_MS) {
                        AdLogger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        postErrorState(
                            ErrorInfo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                            )
                        )
                        return@scopeLife
                    }

                    // 轮询间隔每次减半，最少 1 秒
                    pollIntervalMs = max(
                        1000L,
                        ceil(pollIntervalMs * 0.5f).toLong()
                    )
                    AdLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + pollIntervalMs +
                                StringDecoder.decode("", "") + elapsedMs +
                                StringDecoder.decode("", "")
                    )

                    elapsedMs += pollIntervalMs
                    delay(pollIntervalMs)
                    queryTCVideoFaceFusion()
                }
            }

        }.catch { e ->
            AdLogger.error(
                StringDecoder.decode("", ""),
                e.toString()
            )
            handleTCException(e)
        }
    }

    /**
     * Download failures go to `handleNetworkError` rather than the TC error mapping, so they use
     * the network error codes.
     */
    private fun downloadVideoToCache(videoUrl: String): AndroidScope {
        return scopeNetLife {
            reportEvent(
                StringDecoder.decode("", ""),
                ""
            )

            // The result file is written into the app cache directory, and `await` suspends until
            // the download completes or throws.
            val cacheFile = Get<File>(videoUrl) {
                setDownloadDir(AppFileUtils.getCacheDir())
            }.await()

            reportEvent(
                StringDecoder.decode("", ""),
                ""
            )

            convertSuccess(cacheFile.absolutePath)

        }.catch { e ->
            handleNetworkError(e)
        }
    }

    /**
     * Runs on the IO dispatcher, so the path is delivered with `postValue`. The output path is
     * also stored on `faceMakingInfo`, so a later `faceInfoToJson` includes it.
     */
    private fun convertSuccess(cacheFilePath: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + cacheFilePath
            )

            faceMakingInfo?.privateOutputFilePath = cacheFilePath
            videoPathLiveData.postValue(cacheFilePath)

            if (isExporting) {
                isExporting = false
                UserVipManager.consumeFreeMaterialCount()
            }
        }
    }

    /**
     * Does nothing when no job was created or the job already finished. The cancel call runs in a
     * lifecycle scope, and any result it returns is not checked here.
     */
    fun checkCancelTCVideoFaceFusionJob() {
        if (StringUtils2.isEmpty(jobId)) return
        if (isJobFinished) return

        scopeLife {
            TCNetHelper.cancelVideoFaceFusionJob(jobId)
        }
    }

    /**
     * The null check is a guard; from `loadFromIntent` this is reached only when the info is
     * non-null.
     */
    private fun startFaceFusion() {
        val info = faceMakingInfo
        if (info == null) {
            AdLogger.error(
                TAG,
                StringDecoder.decode("", "")
            )
            return
        }
        submitTCVideoFaceDrivenJob()
    }

    private fun getAliyunPlayAuth(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val videoId = faceMakingInfo?.videoId
            val id = faceMakingInfo?.id

            // Skips the request when either the video id or the record id is empty, so
            // `playResponse` stays unset.
            if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(id)) return@launch

            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                PlayRequest(videoId!!, id, 1),
                object : ResponseCallback<HttpResult<PlayResponse>>() {
                    // A response whose `playAuth` is empty is dropped silently, with no error
                    // posted.
                    override fun onSuccess(result: HttpResult<PlayResponse>) {
                        if (StringUtils2.isNotEmpty(result.data.playAuth)) {
                            playResponseLiveData.postValue(result.data)
                        }
                    }
                }
            )
        }
    }

    /**
     * Only one error code is retried. With `maxRetries` at 3, the first three such errors resubmit
     * the whole job after 2 s, and a fourth is reported like any other error.
     */
    private fun commonHandleTCRequestError(error: TCVisualError) {
        if (error.code == StringDecoder.decode(
                "",
                ""
            )
        ) {
            if (retryCount < maxRetries) {
                retryCount++
                // 等待后重新提交任务
                viewModelScope.launch {
                    AdLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                retryCount
                    )
                    delay(2000L)
                    AdLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                retryCount
                    )
                    // Resubmission reuses the same face image and ids and goes through the full
                    // submit path, including a fresh interval calculation and a new `jobId`.
                    submitTCVideoFaceDrivenJob()
                }
                return
            }
        }

        // Builds the error state from the service error, falling back to the message chosen from
        // its code.
        val errorState = TCNetHelper.fromVisualError(
            error,
            mapErrorMessage(error.code)
        )
        handleErrorResult(errorState)
    }

    private fun handleErrorResult(errorState: ErrorInfo) {
        AdLogger.error(
            TAG,
            StringDecoder.decode("", "") +
                    errorState.code
        )
        postErrorState(errorState)
    }

    /**
     * The defaults cover any throwable. An `HttpException` gets its own code and a message
     * containing the HTTP status.
     */
    private fun handleNetworkError(e: Throwable) {
        var errorCode = StringDecoder.decode("", "")
        var errorMessage = e.toString()

        if (e is HttpException) {
            errorCode = StringDecoder.decode("", "")
            errorMessage = StringDecoder.decode("", "") +
                    e.code() + StringDecoder.decode("", "") + e.message
        }

        // Runs after the `HttpException` branch, so when the message contains the matched text,
        // this code replaces the HTTP one while the message is kept.
        if (e.message?.contains(
                StringDecoder.decode("", "")
            ) == true
        ) {
            errorCode = StringDecoder.decode("", "")
        }

        postErrorState(ErrorInfo(errorCode, errorMessage))
    }

    /**
     * Exceptions carry no service code, so the generic fallback message from `mapErrorMessage`
     * with its default argument is used.
     */
    private fun handleTCException(e: Throwable) {
        handleErrorResult(
            TCNetHelper.fromThrowable(
                e,
                mapErrorMessage()
            )
        )
    }

    /**
     * Unlike `reportEvent`, this still sends the event when `trackInfo` is null, passing null
     * template fields and an optional null result code.
     */
    fun reportTrackInfo(eventName: String, resultCode: String? = null) {
        val trackInfo = TrackManager.trackInfo
        val templateType = trackInfo?.templateType
        val template = TrackManager.trackInfo?.template

        TrackManager.trackAdEvent(
            eventName,
            templateType,
            template,
            AdProductIdConst.currentProductId(),
            resultCode
        )
    }

    /**
     * Sends nothing when `TrackManager.trackInfo` is null, so events before tracking is set up are
     * lost.
     */
    fun reportEvent(eventName: String, resultCode: String = "") {
        val trackInfo = TrackManager.trackInfo
        trackInfo?.let {
            TrackManager.trackEvent(eventName, it, resultCode)
        }
    }
}
