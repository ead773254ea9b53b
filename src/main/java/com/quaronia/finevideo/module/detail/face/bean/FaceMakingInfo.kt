/*
 * Carries everything needed to produce a face-fused result from a template: template identifiers
 * and covers, template face entries, template width and height, and the user's local faces. It
 * also holds output file paths that are filled in while making, and how the result is exported and
 * whether it carries a watermark. @Keep stops code shrinking from removing or renaming the class.
 * clone is the only way the shown code varies export settings, and it copies every other field as
 * it stands.
 */
package com.quaronia.finevideo.module.detail.face.bean

import androidx.annotation.Keep
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import kotlin.Pair
import unnamed.FaceItem

/**
 * 制作需要所需要的信息
 */
@Keep
data class FaceMakingInfo(
    val templateName: String,
    val templateId: String,
    val templateType: Int,
    val lockType: Int,
    val videoType: Int,
    val modelId: String,
    val projectId: String,
    val coverImg: String,
    val coverGifImg: String,
    val videoId: String,
    val id: String,
    val templateFaceId: String,
    val templateInfoList: List<FuseFaceTemplateInfoItem>,
    val templateWidthHeightPair: Pair<Int, Int>,
    val localFaceList: MutableList<FaceItem>,
    val isVideo: Boolean,
    // 制作过程产生的私有文件路径
    var privateOutputFilePath: String = "",
    // 发表到公共空间的文件路径
    var publicOutputFilePath: String = "",
    // 制作合成的文件如何使用
    val exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM,
    val hasWatermark: Boolean = false,
){

    /**
     * 克隆制作信息，并设置制作类型修改最终是否需要水印
     * @param modifiedExportType 导出类型
     * @param modifiedHasWatermark 最终是否需要水印
     */
    fun clone(
        modifiedExportType: FaceMakingExportType,
        modifiedHasWatermark: Boolean,
    ): FaceMakingInfo {
        // The list and pair references are passed through, so the clone shares localFaceList with
        // the original and changes to one list show in both. The output paths are copied at call
        // time, so later assignments on either object do not reach the other.
        return FaceMakingInfo(
            templateName = templateName,
            templateId = templateId,
            templateType = templateType,
            lockType = lockType,
            videoType = videoType,
            modelId = modelId,
            projectId = projectId,
            coverImg = coverImg,
            coverGifImg = coverGifImg,
            videoId = videoId,
            id = id,
            templateFaceId = templateFaceId,
            templateInfoList = templateInfoList,
            templateWidthHeightPair = templateWidthHeightPair,
            localFaceList = localFaceList,
            isVideo = isVideo,
            privateOutputFilePath = privateOutputFilePath,
            publicOutputFilePath = publicOutputFilePath,
            exportType = modifiedExportType,
            hasWatermark = modifiedHasWatermark,
        )
    }
}
