package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the download of the creation [id]. */
class VideoDownLoadRequest(val id: String?, val withWatermark: Boolean, val isVideo: Boolean) : BaseRequestData()
