package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Asks for a page of templates of the category [classify]: [shuffleStatus] 1 shuffles a refreshed list,
 * [firstLaunchApp] 1 marks the first launch, [sourceType] says which page asks.
 */
class VideoListRequest(
    val page: Int,
    val pageSize: Int,
    var classify: String? = null,
    var isShowList: Boolean = false,
    val sourceType: Int = 0
) : BaseRequestData() {
    var shuffleStatus = 0
    var firstLaunchApp = 0
}
