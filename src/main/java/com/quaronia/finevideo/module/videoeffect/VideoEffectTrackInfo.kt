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
