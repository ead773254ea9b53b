package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** A user's feedback: its type [code], text, uploaded image URLs and contact. */
class FeedbackRequest(val code: String?, val content: String, val images: Array<String>, val contact: String) : BaseRequestData()
