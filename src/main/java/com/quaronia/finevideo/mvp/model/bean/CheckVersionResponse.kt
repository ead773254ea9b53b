package com.quaronia.finevideo.mvp.model.bean

/** Whether a newer app version is out, and where and how to get it. */
class CheckVersionResponse(val isUpdateFlag: Boolean = false, val config: Config? = null) {
    class Config(
        val downUrl: String? = null,
        val versionName: String? = null,
        val size: String? = null,
        val apkMd5: String? = null,
        val forceUpdate: Int = 0
    )
}
