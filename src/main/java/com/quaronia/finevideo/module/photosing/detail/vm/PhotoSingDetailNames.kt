package com.quaronia.finevideo.module.photosing.detail.vm

import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import unnamed.FaceItem

/** The photo's file, under the name the photo-sing page uses. */
val FaceItem.filePath: String
    get() = path

/**
 * The making info under the names the photo-sing page gives its parts: the material id is the detail id, the
 * parsed template list the template's faces, the native labels its size, the clicked materials the user's
 * photos; a photo-sing template (a face template) makes a video, and a free trial's result carries the watermark.
 * [extraJsonUrl], [gender] and [faceRatio] are not kept.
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
    materialId: String,
    extraJsonUrl: String,
    parsedTemplateList: List<FuseFaceTemplateInfoItem>,
    nativeLabels: Pair<Int, Int>,
    clickedMaterials: List<FaceItem>,
    isFaceTemplate: Boolean,
    gender: String,
    faceRatio: String,
    isFreeTrial: Boolean,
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
    id = materialId,
    templateFaceId = parsedTemplateList.firstOrNull()?.faceId.orEmpty(),
    templateInfoList = parsedTemplateList,
    templateWidthHeightPair = nativeLabels,
    localFaceList = clickedMaterials.toMutableList(),
    isVideo = isFaceTemplate,
    hasWatermark = isFreeTrial,
)
