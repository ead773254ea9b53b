package unnamed

import android.app.Activity
import android.os.Environment
import java.io.File

/** Told whether a picture reached the album. */
interface SaveResultListener {
    fun onResult(isGranted: Boolean)
}

/**
 * Saves a picture the app made into the public album (Pictures), so that it can be used outside the app, such as
 * for a wallpaper.
 */
object ImageSaveHelper {
    /**
     * Copies [path] into the album; with [notifyGallery] the gallery is told about the copy. The listener hears
     * false when the picture is missing or can't be written.
     */
    fun saveToAlbum(path: String, notifyGallery: Boolean, activity: Activity, listener: SaveResultListener) {
        val source = File(path)
        val saved = try {
            if (!source.isFile) null else {
                val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                album.mkdirs()
                source.copyTo(File(album, source.name), overwrite = true)
            }
        } catch (e: Exception) {
            null
        }
        if (saved != null && notifyGallery) ViewUtils.sendFileBroadcast(saved.absolutePath)
        activity.runOnUiThread { listener.onResult(saved != null) }
    }
}
