package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the ranking of templates of kind [type] (hot, fast rising, this month's, shared most). */
class RankListRequest(val type: String) : BaseRequestData()
