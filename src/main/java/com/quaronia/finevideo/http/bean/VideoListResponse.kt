package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.mvp.model.bean.VideoItem

/**
 * A page of templates: its groups (a category or topic with its look and its templates) and whether more follow.
 */
class VideoListResponse(val videos: List<VideoListBean> = emptyList(), val isHasNext: Boolean = false) {
    class VideoListBean(
        val classifyName: String? = null,
        val name: String? = null,
        val topicUrl: String? = null,
        val topicColor: String? = null,
        val count: String? = null,
        val describe: String? = null,
        val videoTemplates: List<VideoItem> = emptyList()
    )
}
