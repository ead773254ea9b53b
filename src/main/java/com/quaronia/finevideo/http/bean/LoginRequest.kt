package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * A login: type 0 signs in this device as a guest, type 2 signs in a phone with the SMS code sent to it.
 */
class LoginRequest(val loginType: Int, val code: String? = null, val phone: String? = null) : BaseRequestData()
