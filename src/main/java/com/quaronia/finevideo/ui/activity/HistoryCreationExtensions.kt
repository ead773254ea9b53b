package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.utils.FileUtils

/** The folder downloaded creations are saved in. */
val FileUtils.downloadDir: String
    get() = getDownloadDir()

/** A creation can't be deleted while its file is being downloaded. */
internal fun HistoryCreationActivity.isVideoLocked(id: String?): Boolean = presenter.isDownloading(id)
