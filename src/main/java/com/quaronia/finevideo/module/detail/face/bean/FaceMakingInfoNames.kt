package com.quaronia.finevideo.module.detail.face.bean

import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import unnamed.FaceItem

/**
 * The making info under the names the face detail page gives its parts: the template's ui json is the fusion
 * model, its config json the project, the detail id the id, the face infos the template's faces, the face grid
 * the template's size, the faces the user's photos; a video template is made as a video, and a free user's result
 * carries the watermark. [extraJsonUrl], [none] and [match] are not kept: the template's faces come parsed.
 */
fun FaceMakingInfo(
    name: String,
    id: String,
    templateType: Int,
    lockType: Int,
    videoType: Int,
    uiJsonUrl: String,
    configJsonUrl: String,
    coverUrl: String,
    coverGifUrl: String,
    videoId: String,
    detailId: String,
    extraJsonUrl: String,
    faceInfos: List<FuseFaceTemplateInfoItem>,
    faceGrid: Pair<Int, Int>,
    faces: List<FaceItem>,
    allowPreview: Boolean,
    none: String,
    match: String,
    free: Boolean,
): FaceMakingInfo = FaceMakingInfo(
    templateName = name,
    templateId = id,
    templateType = templateType,
    lockType = lockType,
    videoType = videoType,
    modelId = uiJsonUrl,
    projectId = configJsonUrl,
    coverImg = coverUrl,
    coverGifImg = coverGifUrl,
    videoId = videoId,
    id = detailId,
    templateFaceId = faceInfos.firstOrNull()?.faceId.orEmpty(),
    templateInfoList = faceInfos,
    templateWidthHeightPair = faceGrid,
    localFaceList = faces.toMutableList(),
    isVideo = allowPreview,
    hasWatermark = free,
)

