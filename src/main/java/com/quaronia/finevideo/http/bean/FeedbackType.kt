package com.quaronia.finevideo.http.bean

/** A feedback type the user can pick. */
class FeedbackType(val code: String?, val value: String) {
    var select = false
}
