package com.quaronia.finevideo.mvp.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A template as lists show it: what it is, its media (cover, GIF, video, the JSON of its UI, config and faces), how
 * it is locked, what it opens and its list item type (ad items are skipped where templates are counted).
 */
class VideoItem(
    val id: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
    val coverGifUrl: String? = null,
    val groupId: String? = null,
    val videoUrl: String? = null,
    val uiJsonUrl: String? = null,
    val lockType: Int = 0,
    val ratio: Float = 0f,
    val videoType: Int = 0,
    val redirectUrl: String? = null,
    override val itemType: Int = 0,
    val templateLockType: Int = 0,
    val sampleVideoId: String? = null,
    val configJsonUrl: String? = null,
    val extraJsonUrl: String? = null,
    val templateType: Int? = null,
    val visitCount: Long = 0,
    val visitCountStr: String? = null,
    val ringAdId: String? = null,
    val isAdItemType: Boolean = false
) : Serializable, MultiItemEntity
