package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the details of the template [id]; [source] says which page asks. */
class VideoDetailRequest(val id: String, val source: Int) : BaseRequestData()
