package com.quaronia.finevideo.http.bean

/** The answer to a finished making: the saved work's id and the popup to show. */
class CompletedNotifyResponse(val userWorkId: String? = null, val popupType: String? = null)
