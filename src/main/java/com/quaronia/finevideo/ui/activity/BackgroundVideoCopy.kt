/*
 * Copies a bundled asset into a subfolder of the app's root directory and reports success through
 * a shared boolean reference.
 */
package com.quaronia.finevideo.ui.activity

import com.blankj.utilcode.util.ResourceUtils
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.StringDecoder

internal fun copyBackgroundVideo(result: Ref.BooleanRef) {
    val targetDir = File(FileUtils.rootDirPath() + File.separator + StringDecoder.decode("", ""))
    // mkdir creates only the last directory level, so this relies on the root path already
    // existing.
    if (!targetDir.exists()) {
        targetDir.mkdir()
    }
    val destinationFilePath = targetDir.absolutePath
    // copyFileFromAssets returns false when the copy fails, and the caller reads that from
    // result.element.
    result.element = ResourceUtils.copyFileFromAssets(
        StringDecoder.decode("", ""),
        destinationFilePath
    )
}
