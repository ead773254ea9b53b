package com.quaronia.finevideo.utils

import android.os.Environment
import com.quaronia.finevideo.AppContext
import java.io.File
import java.io.RandomAccessFile

/**
 * The app's folders and small file operations.
 */
object FileUtils {
    private fun dir(parent: File?, name: String): String {
        val dir = File(parent ?: AppContext.instance.filesDir, name)
        dir.mkdirs()
        return dir.absolutePath
    }

    private val filesRoot: File? get() = AppContext.instance.getExternalFilesDir(null)

    /** Where images are written before they are uploaded. */
    @JvmStatic
    fun getCompressDir(): String = dir(AppContext.instance.cacheDir, "compress")

    @JvmStatic
    fun getDownloadDir(): String = dir(filesRoot, Environment.DIRECTORY_DOWNLOADS)

    @JvmStatic
    fun getImageDir(): String = dir(filesRoot, Environment.DIRECTORY_PICTURES)

    @JvmStatic
    fun getVideoCacheDir(): String = dir(AppContext.instance.cacheDir, Environment.DIRECTORY_MOVIES)

    /** The public folder that saved pictures and videos go to, so that the gallery shows them. */
    @JvmStatic
    fun getSaveDir(): String = dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), AppContext.instance.packageName)

    @JvmStatic
    fun getCacheDirPath(): String = AppContext.instance.cacheDir.absolutePath

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** Deletes the file at [path], or the folder with all it holds (the settings page clears the cache folder so). */
    @JvmStatic
    fun deleteFile(path: String?): Boolean =
        !path.isNullOrEmpty() && File(path).let { if (it.isDirectory) it.deleteRecursively() else it.delete() }

    @JvmStatic
    fun fileLength(path: String): Long = File(path).length()

    /** [length] bytes of the file at [path] from [offset]. */
    @JvmStatic
    fun readBytes(path: String, offset: Int, length: Int): ByteArray {
        val bytes = ByteArray(length)
        RandomAccessFile(path, "r").use {
            it.seek(offset.toLong())
            it.readFully(bytes)
        }
        return bytes
    }

    @JvmStatic
    fun copyFile(source: File, destPath: String): Boolean {
        if (!source.exists()) return false
        val dest = File(destPath)
        dest.parentFile?.mkdirs()
        source.copyTo(dest, overwrite = true)
        return true
    }

    @JvmStatic
    fun cachePath(): String = getCacheDirPath()

    @JvmStatic
    fun cacheDir(): String = getVideoCacheDir()

    /** A new file in the public save folder, named by the time, ending in [extension]. */
    @JvmStatic
    fun generateOutputPath(extension: String): String = getSaveDir() + File.separator + System.currentTimeMillis() + extension

    /** The app's own files folder, where downloaded start-up media is kept. */
    fun getRootDir(): String = AppContext.instance.filesDir.absolutePath

    @JvmStatic
    fun getCacheDir(): String = cacheDir()

    /** The bytes of every file under [dir] (a file's own size; 0 for a path that doesn't exist). */
    @JvmStatic
    fun getDirSize(dir: File): Long =
        if (dir.isFile) dir.length() else dir.listFiles()?.sumOf { getDirSize(it) } ?: 0L

    /** A size in bytes as people read it: "0B", "12.0KB", "3.5MB", "1.2GB". */
    @JvmStatic
    fun formatSize(size: Long): String {
        val kb = size / 1024.0
        return when {
            size < 1024 -> size.toString() + "B"
            kb < 1024 -> String.format(java.util.Locale.US, "%.1fKB", kb)
            kb < 1024 * 1024 -> String.format(java.util.Locale.US, "%.1fMB", kb / 1024)
            else -> String.format(java.util.Locale.US, "%.1fGB", kb / 1024 / 1024)
        }
    }
    /** The app's own files folder (the same as [getRootDir]). */
    @JvmStatic
    fun rootDirPath(): String = getRootDir()

    /** The folder that copied assets and other kept media live in (the app's files folder). */
    @JvmStatic
    fun getDirPath(): String = getRootDir()

    /** Scratch folder for files made on the way to a saved one; emptied before each save. */
    @JvmStatic
    fun getTempDir(): String = dir(AppContext.instance.cacheDir, "temp")

    @JvmStatic
    fun fileExists(path: String?): Boolean = isFileExists(path)

    /** The path names an existing, non-empty file. */
    @JvmStatic
    fun isFileValid(path: String?): Boolean = !path.isNullOrEmpty() && File(path).let { it.isFile && it.length() > 0 }

    /** Deletes a folder with everything in it. */
    @JvmStatic
    fun deleteDir(path: String?): Boolean = !path.isNullOrEmpty() && File(path).deleteRecursively()

    /** A path in the public save folder for [name] that no file takes yet (a time stamp goes before the name). */
    @JvmStatic
    fun generateUniqueName(name: String): String {
        var file = File(getSaveDir(), System.currentTimeMillis().toString() + name)
        var n = 1
        while (file.exists()) {
            file = File(getSaveDir(), System.currentTimeMillis().toString() + "_" + n++ + name)
        }
        return file.absolutePath
    }

    /** A new path in the public save folder for a file named [name]. */
    @JvmStatic
    fun createSavePath(name: String): String = generateUniqueName(name)
}
