package com.quaronia.finevideo.http.bean

/** A page of the user's creations, by day, with the user's creation and visit counts. */
class VideosByDataResponse(
    val videoCount: Int = 0,
    val visitCount: Int = 0,
    val currPage: Int = 1,
    val isHasNext: Boolean = false,
    val videoList: List<VideoListBean> = emptyList()
) {
    class VideoListBean(val videos: List<VideosBean> = emptyList()) {
        class VideosBean(
            val id: String? = null,
            val videoId: String? = null,
            val coverUrl: String? = null,
            val name: String? = null,
            val progressState: Int = 0,
            val videoTemplateId: String? = null
        ) {
            var allLikeUser: List<String>? = null
            var showAllUser = false
        }
    }
}
