package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.quaronia.finevideo.utils.FileUtils
import java.io.File

/** Takes a photo with the device's camera app into a file of the app's own. */
object CameraHelper {

    /** A new file for the next photo, in the app's pictures folder. */
    fun cameraFile(): File? = try {
        File(FileUtils.getImageDir(), "camera_" + System.currentTimeMillis() + ".jpg")
    } catch (e: Exception) {
        null
    }

    /** Opens the camera app, which writes the photo into [file] (shared through the app's file provider) and answers [requestCode]. */
    fun startCamera(activity: Activity, file: File, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.packageName, file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
