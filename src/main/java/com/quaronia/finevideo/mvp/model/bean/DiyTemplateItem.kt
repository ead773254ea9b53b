package com.quaronia.finevideo.mvp.model.bean

/** A DIY expression template as its preview shows it. */
class DiyTemplateItem(
    val id: String?,
    val name: String?,
    val coverUrl: String?,
    val templateType: Int?,
    val templateLockType: Int,
    val tag: String,
    val itemType: Int
)
