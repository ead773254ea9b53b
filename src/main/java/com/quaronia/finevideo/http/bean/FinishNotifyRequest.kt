package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Tells the server a making of the template [videoTemplateId] has finished; it answers the saved work's id. */
class FinishNotifyRequest(val videoTemplateId: String) : BaseRequestData()
