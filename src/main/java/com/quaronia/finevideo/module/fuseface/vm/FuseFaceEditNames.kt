package com.quaronia.finevideo.module.fuseface.vm

import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.ViewUtils

/*
 * The names the face-swap editor uses for file and gallery helpers.
 */

/** Where a result is written before the user keeps it: the app's cache folder. */
fun FileUtils.getTempDir(): String = getCacheDirPath()

/** Makes the folder [path] and its parents. */
fun FileUtils.createDir(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }

/** Tells the gallery about a new file. */
fun ViewUtils.scanMediaFile(path: String) = sendFileBroadcast(path)
