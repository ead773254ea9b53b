package unnamed

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult

/**
 * The camera's listener with a page's own name for "a picture was taken".
 */
open class CameraEventListener : CameraListener() {
    override fun onPictureTaken(result: PictureResult) {
        onPictureResult(result)
    }

    open fun onPictureResult(result: PictureResult) {}
}
