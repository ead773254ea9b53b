package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the details of a user. */
class UserDeRequest(val userId: String?) : BaseRequestData()
