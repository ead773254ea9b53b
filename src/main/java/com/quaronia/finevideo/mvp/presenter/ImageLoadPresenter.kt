package com.quaronia.finevideo.mvp.presenter

import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import unnamed.DataCallbacks
import java.io.File

/**
 * Reads the pictures (and, when asked, the videos) on the device from the media store on a background thread and
 * hands them to the page as folders, newest first: "all" first, then one folder a directory. Data kind 1.
 */
class ImageLoadPresenter : BasePresenter<DataCallbacks.OnDataLoadedListener>() {
    private val main = Handler(Looper.getMainLooper())

    fun attach(view: DataCallbacks.OnDataLoadedListener) = attachView(view)

    /** Loads the folders, with videos when [withVideo]. */
    fun setLoadEnabled(withVideo: Boolean) = loadMedia(withVideo)

    fun loadMedia(withVideo: Boolean) {
        Thread {
            val files = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) +
                (if (withVideo) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) else emptyList())
            val folders = folders(files.sortedByDescending { it.modified })
            main.post { view?.onDataLoaded(DATA_FOLDERS, folders) }
        }.start()
    }

    private fun query(uri: android.net.Uri): List<LocalFile> {
        val columns = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED)
        val files = ArrayList<LocalFile>()
        AppContext.instance.contentResolver.query(uri, columns, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0) ?: continue
                files.add(LocalFile(path, cursor.getLong(1), cursor.getLong(2)))
            }
        }
        return files
    }

    private fun folders(files: List<LocalFile>): ArrayList<LocalFolder> {
        val folders = ArrayList<LocalFolder>()
        folders.add(LocalFolder(ALL, files.firstOrNull()?.path, files.toMutableList()))
        files.groupBy { File(it.path).parentFile?.name.orEmpty() }.forEach { (name, inFolder) ->
            folders.add(LocalFolder(name, inFolder.first().path, inFolder.toMutableList()))
        }
        return folders
    }

    companion object {
        const val DATA_FOLDERS = 1
        const val ALL = "全部"
    }
}
