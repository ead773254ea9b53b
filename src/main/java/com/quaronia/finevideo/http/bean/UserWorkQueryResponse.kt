package com.quaronia.finevideo.http.bean

/** The user's works of the asked kind: how many, and whether this is the day's first query. */
class UserWorkQueryResponse(val workCount: Int = 0, val firstToday: Boolean = false)
