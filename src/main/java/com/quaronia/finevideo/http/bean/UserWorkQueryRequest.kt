package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** The day's query of the user's works of the kind [type] (made once a day by the result pages). */
class UserWorkQueryRequest(val type: String) : BaseRequestData()
