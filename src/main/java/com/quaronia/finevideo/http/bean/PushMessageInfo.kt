package com.quaronia.finevideo.http.bean

/** A push message: what it opens, its title and when it was sent (ms, as text). */
class PushMessageInfo(val actionType: Int = 0, val title: String? = null, val send_time: String = "0")
