package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Collects ([isCollect] 1) or un-collects (0) the template [videoId]. */
class CollectRequest(val videoId: String, val isCollect: Int) : BaseRequestData()
