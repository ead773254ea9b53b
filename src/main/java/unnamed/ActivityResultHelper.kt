package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import java.io.File

/** Opens the system album or camera for a picture; the answer comes back to the activity's onActivityResult. */
object ActivityResultHelper {
    const val REQUEST_ALBUM = 5101
    const val REQUEST_CAMERA = 5102

    fun openAlbum(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, REQUEST_ALBUM)
    }

    fun openCamera(activity: Activity) {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    /**
     * The photo an album or camera request answered with ([data]: the album's pick, or the camera's small picture),
     * copied into [activity]'s cache so that an editor reads it as a plain file; null when none came back.
     */
    fun pickedPhoto(activity: Activity, data: Intent?): LocalFile? {
        val photo = File(activity.cacheDir, "play_way_${System.currentTimeMillis()}.jpg")
        val uri = data?.data
        if (uri != null) {
            activity.contentResolver.openInputStream(uri)?.use { input -> photo.outputStream().use { input.copyTo(it) } }
                ?: return null
        } else {
            val bitmap = data?.extras?.get("data") as? Bitmap ?: return null
            photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        return LocalFile(photo.path, photo.length(), photo.lastModified())
    }

    /** A page's request came back done: the page's own caller is told so when the page closes. */
    fun handleResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
    }
}
