package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for a page of the AI effects of kind [aiEffectType] in category [classifyId]. */
class AIEffectClassifyInfoRequest(
    val pageNum: Int = 1,
    val pageSize: Int = 20,
    val aiEffectType: Int = 0,
    val classifyId: String? = null
) : BaseRequestData()
