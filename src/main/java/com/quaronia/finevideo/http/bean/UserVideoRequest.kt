package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for a page of the user's creations. */
class UserVideoRequest(val page: Int, val userId: String, val pageSize: Int) : BaseRequestData()
