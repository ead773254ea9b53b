package com.quaronia.finevideo.http.bean

/** A value of the server's global config. */
class GetConfigResponse(val value: String? = null)
