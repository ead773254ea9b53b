package com.quaronia.finevideo.mvp.model

import java.io.Serializable

/**
 * A template on its way through the making pages: what it is, its media, where it was picked, how it is made and,
 * once made, the output and the work the server saved.
 */
class VideoDetailModel(
    val videoTemplateId: String? = null,
    val templateName: String? = null,
    val templateType: Int = 0,
    val templateTitle: String = "",
    val templateSource: Int = 0,
    val coverUrl: String? = null,
    val coverUrlShort: String? = null,
    val coverGifUrl: String? = null,
    val tag: String? = null,
    val sharePath: String? = null,
    val originalId: String? = null,
    val category: String? = null,
    val fileDownPath: String? = null,
    val coverPath: String? = null,
    val templateLockType: Int = 0,
    val position: Int = 0,
    val totalTime: Long = 0,
    val replaceSeconds: String? = null,
    val captureYCoordinate: String? = null,
    val picNums: Int = 0,
    val textNums: Int = 0,
    val isBackgroundPicEnable: Boolean = false,
    val elementAlpha: Int = -1,
    val vipTryTimes: Int = 0
) : Serializable {
    var configJsonUrl: String? = null
    var uiJsonUrl: String? = null
    var extraJsonUrl: String? = null
    var videoType = 0
    var outputPath: String? = null
    var userWorkId: String? = null
    var popupType: String? = null
    var tryType = 0
    var sharePicUrl: String? = null
}
