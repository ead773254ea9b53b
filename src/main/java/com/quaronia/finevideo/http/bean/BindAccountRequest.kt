package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Binds a phone to the signed-in account with the SMS code sent to it; [rebind] replaces the phone bound before.
 */
class BindAccountRequest(val phone: String, val code: String, val rebind: Boolean) : BaseRequestData()
