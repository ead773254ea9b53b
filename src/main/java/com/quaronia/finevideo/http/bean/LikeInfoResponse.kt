package com.quaronia.finevideo.http.bean

/** Who liked a creation. */
class LikeInfoResponse(val likeUser: List<String>? = null)
