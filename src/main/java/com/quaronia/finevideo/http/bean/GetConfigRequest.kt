package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for one value of the server's global config. */
class GetConfigRequest(val key: String) : BaseRequestData()
