package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.utils.EasyPhoto

/**
 * Hands a result that reached the page itself on to the page's headless photo fragment, when it is the answer to one
 * of the fragment's requests (take, pick or crop a photo), so that the photo callbacks run.
 */
object EasyPhotoResultHandler {

    @JvmStatic
    fun handleResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != EasyPhoto.PhotoFragment.REQUEST_TAKE_PHOTO &&
            requestCode != EasyPhoto.PhotoFragment.REQUEST_SELECT_PHOTO &&
            requestCode != EasyPhoto.PhotoFragment.REQUEST_ZOOM_PHOTO
        ) return
        @Suppress("DEPRECATION")
        val fragment = activity.fragmentManager.fragments.filterIsInstance<EasyPhoto.PhotoFragment>().firstOrNull()
        @Suppress("DEPRECATION")
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
}
