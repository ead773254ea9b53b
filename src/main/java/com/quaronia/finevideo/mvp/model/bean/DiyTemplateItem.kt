package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * A template shown in the DIY preview: id, name, cover, type, lock type, local file and item type.
 */
data class DiyTemplateItem(
    val id: String?,
    val name: String?,
    val coverUrl: String?,
    val templateType: Int?,
    val templateLockType: Int?,
    val filePath: String?,
    val itemType: Int?
) : Serializable
