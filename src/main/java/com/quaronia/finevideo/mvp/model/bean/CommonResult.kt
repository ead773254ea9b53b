package com.quaronia.finevideo.mvp.model.bean

/** Whether a check passed, and why not. */
class CommonResult(private val success: Boolean, val message: String? = null) {
    fun isSuccess() = success
}
