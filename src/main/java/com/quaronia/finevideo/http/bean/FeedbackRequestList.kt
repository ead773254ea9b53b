package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the dictionary of feedback types. */
class FeedbackRequestList : BaseRequestData()
