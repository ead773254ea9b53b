package com.quaronia.business.net

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.bean.TCVisualError
import unnamed.ErrorInfo

/**
 * The Tencent Cloud vision services: image services (age, gender, transforms), portrait segmentation, face
 * detection, image face fusion and the video face-fusion and face-driven jobs, and the error they report.
 */
object TCNetHelper {
    private val gson = Gson()

    /** The body of an image service: the image (Base64) and the service's option (an age, a gender, a style). */
    fun buildImageParams(imageBase64: String, option: Int): String = gson.toJson(mapOf("Image" to imageBase64, "Option" to option))

    suspend fun requestService(action: String, payload: String): TCServiceFTResponse =
        postService("TC.service", gson.toJson(mapOf("Action" to action, "Payload" to JsonParser.parseString(payload))))

    suspend fun segmentPortraitPic(imageBase64: String): TCServiceFTResponse =
        postService("TC.segmentPortrait", gson.toJson(mapOf("Image" to imageBase64)))

    suspend fun detectFace(imageBase64: String): TCServiceFTResponse =
        postService("TC.detectFace", gson.toJson(mapOf("Image" to imageBase64)))

    /** Fuses the faces of [mergesList] into the template of model [version] in [projectId]. */
    suspend fun fuseFace(
        mergesList: List<MergeInfo>,
        version: String,
        projectId: String,
        size: Pair<Int, Int>? = null,
        watermark: Boolean = false
    ): TCServiceFTResponse = postService("TC.fuseFace", fusion(mergesList, version, projectId, size, watermark))

    suspend fun submitVideoFaceFusionJob(
        mergesList: List<MergeInfo>,
        version: String,
        projectId: String,
        size: Pair<Int, Int>? = null,
        watermark: Boolean = false
    ): TCServiceFTResponse = postService("TC.submitVideoJob", fusion(mergesList, version, projectId, size, watermark))

    /** A video in which the face of [imageBase64] sings: the face-driven job of model [version] in [projectId]. */
    suspend fun submitVideoFaceDrivenJob(imageBase64: String, version: String, projectId: String): TCServiceFTResponse =
        postService("TC.submitVideoJob", fusion(listOf(MergeInfo(null, imageBase64)), version, projectId, null, false))

    suspend fun queryVideoFaceFusionJob(jobId: String): TCServiceFTResponse =
        postService("TC.queryVideoJob", gson.toJson(mapOf("JobId" to jobId)))

    suspend fun cancelVideoFaceFusionJob(jobId: String): TCServiceFTResponse =
        postService("TC.cancelVideoJob", gson.toJson(mapOf("JobId" to jobId)))

    private fun fusion(faces: List<MergeInfo>, version: String, projectId: String, size: Pair<Int, Int>?, watermark: Boolean) =
        gson.toJson(
            mapOf(
                "ProjectId" to projectId,
                "ModelId" to version,
                "MergeInfos" to faces.map { mapOf("TemplateFaceID" to it.templateFaceId, "Image" to it.faceImage) },
                "Width" to size?.first,
                "Height" to size?.second,
                "Watermark" to if (watermark) 1 else 0
            )
        )

    /** A failed request, told to the user as [message]. */
    fun fromThrowable(throwable: Throwable, message: String) = ErrorInfo(throwable.toString(), message)

    /** An error the service answered, told to the user as [message]. */
    fun fromVisualError(error: TCVisualError, message: String) = ErrorInfo(error.code, message)
}
