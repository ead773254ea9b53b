package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the sorts (tabs) of the expression collection [categoryId]. */
class DiySortRequest(val categoryId: String?) : BaseRequestData()
