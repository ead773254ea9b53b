package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.utils.FileUtils
import java.io.File

/*
 * The folders of the expression and picture pages, beside FileUtils' own.
 */

private fun folder(parent: File?, name: String): String {
    val dir = File(parent ?: AppContext.instance.filesDir, name)
    dir.mkdirs()
    return dir.absolutePath
}

/** Where made expressions are written. */
fun FileUtils.getExpressionDir(): String = folder(AppContext.instance.getExternalFilesDir(null), "expression")

/** Where expressions saved or shared from the lists are downloaded to. */
fun FileUtils.getEmojiDir(): String = folder(AppContext.instance.getExternalFilesDir(null), "emoji")

/** The public folder creations are exported to, so that the gallery shows them. */
fun FileUtils.getExportDir(): String = getSaveDir()

/** Where a downloaded file named [name] lies. */
fun FileUtils.getDownloadFilePath(name: String): String = getDownloadDir() + File.separator + name
