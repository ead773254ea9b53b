package unnamed

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import java.io.File

/** Hears whether a wallpaper was set. */
interface WallpaperCallback {
    fun onResult(success: Boolean)
}

/**
 * Sets a made picture or video as the home screen's wallpaper: a picture as it is, a video by its first frame.
 */
object WallpaperHelper {

    /** The app may set the wallpaper itself, without leaving for the system's wallpaper page. */
    fun hasPermission(activity: Activity): Boolean =
        activity.checkSelfPermission(Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_GRANTED

    /** The wallpaper guide page is shown while the app sets the wallpaper itself (see [hasPermission]). */
    fun shouldShowGuide(activity: Activity): Boolean = hasPermission(activity)

    fun setWallpaper(path: String, isVideo: Boolean, activity: Activity, callback: WallpaperCallback) {
        val success = try {
            val bitmap = if (File(path).isFile) {
                if (isVideo) firstFrame(path) ?: BitmapFactory.decodeFile(path) else BitmapFactory.decodeFile(path)
            } else null
            if (bitmap == null) {
                false
            } else {
                WallpaperManager.getInstance(activity).setBitmap(bitmap)
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        callback.onResult(success)
    }

    private fun firstFrame(path: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(0)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }
}
