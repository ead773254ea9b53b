/*
 * Resizes a bitmap into a new one, and reads an image's width and height from its header only, so
 * no pixel memory is spent on the check.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.quaronia.finevideo.AppContext

/**
 * Scales bitmaps and reads image sizes without decoding the pixels.
 */
object BitmapScaler {
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int, filter: Boolean): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, filter)

    /** Width and height of the image file at [path]. */
    @JvmStatic
    fun getImageSize(path: String): IntArray {
        // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth and
        // outHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }

    @JvmStatic
    fun getImageSize(@DrawableRes resId: Int): IntArray {
        // inScaled = false reports the resource's stored pixel size, not a size scaled to the
        // screen density.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true; inScaled = false }
        BitmapFactory.decodeResource(AppContext.instance.resources, resId, options)
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
