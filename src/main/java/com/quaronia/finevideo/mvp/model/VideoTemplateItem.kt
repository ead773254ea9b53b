package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/** A template a list keeps to open its details: taken from a list's VideoItem. */
class VideoTemplateItem : Serializable {
    var templateId: String? = null
    var templateName: String = ""
    var coverUrl: String? = null
    var templateLockType = 0
    var isAdItemType = false

    fun exchangeByVideoItem(item: VideoItem) {
        templateId = item.id
        templateName = item.name.orEmpty()
        coverUrl = item.coverUrl
        templateLockType = item.templateLockType
        isAdItemType = item.isAdItemType
    }
}
