package com.quaronia.finevideo.http.bean

import java.io.Serializable

/**
 * The details of a template: what it is, how it is locked, its media (cover, GIF, video, the JSON of its UI, config
 * and faces), its author and how it is made.
 */
class VideoDetailResponse(
    val id: String? = null,
    val name: String? = null,
    val videoId: String? = null,
    val videoTemplateId: String? = null,
    val videoType: Int = 0,
    val templateType: Int = 0,
    val lockType: Int = 0,
    val templateLockType: Int = 0,
    var coverUrl: String? = null,
    val coverGifUrl: String? = null,
    val coverUrlShort: String? = null,
    val videoUrl: String = "",
    val extraJsonUrl: String? = null,
    val uiJsonUrl: String? = null,
    val configJsonUrl: String? = null,
    val materialUrl: String? = null,
    val content: String? = null,
    val description: String? = null,
    val userNickname: String? = null,
    val userAvatarUrl: String? = null,
    val sharePath: String? = null,
    val originalId: String? = null,
    val gifWidth: Int = 0,
    val gifHeight: Int = 0,
    val bigHead: Int = 0,
    val replaceSeconds: String? = null,
    val captureYCoordinate: String? = null,
    val picNums: Int = 0,
    val textNums: Int = 0,
    val backgroundPicMode: Int = 0,
    val vipTryTimes: Int = 0
) : Serializable {
    var isCollect = false
}
