package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Counts one making of the template; [useFreeUseMaterialTime] when it used up a free material use. */
class AddMakeNumRequest(val templateId: String, val useFreeUseMaterialTime: Boolean) : BaseRequestData()
