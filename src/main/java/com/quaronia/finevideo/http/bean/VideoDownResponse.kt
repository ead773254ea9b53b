package com.quaronia.finevideo.http.bean

/** Where a creation is downloaded from. */
class VideoDownResponse(val downloadUrl: String? = null)
