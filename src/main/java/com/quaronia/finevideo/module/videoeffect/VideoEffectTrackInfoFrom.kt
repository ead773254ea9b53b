package com.quaronia.finevideo.module.videoeffect

import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The track info of an AI-effect card: its lock, kind and category type, name and id. */
fun VideoEffectTrackInfo.Companion.fromEffectItem(item: AIEffectClassifyInfoItem) = VideoEffectTrackInfo(
    item.lockType, item.actionType.toString(), item.type.toString(), item.name, "${item.type}-${item.name}", item.id.orEmpty()
)

/** The track info of a template of a list: [category] is the list's category, [templateType] its kind. */
fun VideoEffectTrackInfo.Companion.fromVideoItem(item: VideoItem, category: String, templateType: String) = VideoEffectTrackInfo(
    item.templateLockType, templateType, category, item.name.orEmpty(), "$category-${item.name}", item.id.orEmpty()
)
