package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts one preview of the template [id]. */
class AddPreviewNumRequest(val id: String) : BaseRequestData()
