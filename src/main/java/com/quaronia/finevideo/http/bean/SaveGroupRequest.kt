package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Saves the making of the template [templateId] to the user's group. */
class SaveGroupRequest(val templateId: String) : BaseRequestData()
