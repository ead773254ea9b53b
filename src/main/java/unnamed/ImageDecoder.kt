package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes image files, at half the memory per pixel when asked.
 */
object ImageDecoder {
    @JvmStatic
    fun decodeFile(path: String?, preferRgb565: Boolean): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val options = BitmapFactory.Options()
        if (preferRgb565) options.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeFile(path, options)
    }
}
