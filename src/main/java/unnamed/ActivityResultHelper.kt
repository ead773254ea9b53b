package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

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

    /** A page's request came back done: the page's own caller is told so when the page closes. */
    fun handleResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
    }
}
