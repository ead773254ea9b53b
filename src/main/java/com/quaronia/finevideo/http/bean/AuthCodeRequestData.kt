package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks the server to send an SMS login code to a phone. */
class AuthCodeRequestData(val phone: String) : BaseRequestData()
