package com.quaronia.finevideo.module.detail.image_matting.vm

import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import unnamed.FaceItem

/**
 * The making info of a matting result under the names the matting page gives it: the template's name and ids may
 * be missing from its detail (they are then empty), and a result that shows the completed page's ad (a free user's)
 * carries the watermark.
 */
fun FaceMakingInfo(
    templateName: String?,
    templateId: String?,
    templateType: Int,
    lockType: Int,
    videoType: Int,
    modelId: String,
    projectId: String,
    coverImg: String,
    coverGifImg: String,
    videoId: String,
    id: String?,
    templateFaceId: String,
    templateInfoList: List<FuseFaceTemplateInfoItem>,
    templateWidthHeightPair: Pair<Int, Int>,
    localFaceList: MutableList<FaceItem>,
    isVideo: Boolean,
    privateOutputFilePath: String,
    publicOutputFilePath: String,
    showAd: Boolean,
): FaceMakingInfo = FaceMakingInfo(
    templateName = templateName.orEmpty(),
    templateId = templateId.orEmpty(),
    templateType = templateType,
    lockType = lockType,
    videoType = videoType,
    modelId = modelId,
    projectId = projectId,
    coverImg = coverImg,
    coverGifImg = coverGifImg,
    videoId = videoId,
    id = id.orEmpty(),
    templateFaceId = templateFaceId,
    templateInfoList = templateInfoList,
    templateWidthHeightPair = templateWidthHeightPair,
    localFaceList = localFaceList,
    isVideo = isVideo,
    privateOutputFilePath = privateOutputFilePath,
    publicOutputFilePath = publicOutputFilePath,
    hasWatermark = showAd,
)
