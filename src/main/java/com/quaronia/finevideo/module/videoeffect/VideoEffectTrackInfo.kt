package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import java.io.Serializable

/**
 * The template an analytics event is about: its lock type, type, category, name, "category-name" and id.
 */
data class VideoEffectTrackInfo(
    val lockType: Int,
    val templateType: String,
    val templateCategory: String,
    val templateName: String,
    val template: String,
    val templateId: String,
) : Serializable {
    /** Why the template was open to this user (free material, wheel reward), when it is locked. */
    var lockMessage: String? = null

    /** How the template was unlocked by an ad, once it was. */
    var adLockType: String? = null

    constructor(
        lockType: Int, templateType: String, templateCategory: String, templateName: String?, template: String,
        templateId: String?, lockMessage: String?
    ) : this(lockType, templateType, templateCategory, templateName.orEmpty(), template, templateId.orEmpty()) {
        this.lockMessage = lockMessage
    }

    fun setVideoAdLockType(type: String) {
        adLockType = type
    }

    companion object {
        @JvmStatic
        fun createDefault() = VideoEffectTrackInfo(0, "", "", "", "", "")

        /** The AI effect's track info; it has no id. */
        @JvmStatic
        fun from(info: AIEffectTrackInfo) = VideoEffectTrackInfo(
            info.lockType, info.templateType, info.templateCategory, info.templateName,
            "${info.templateCategory}-${info.templateName}", ""
        )
    }
}
