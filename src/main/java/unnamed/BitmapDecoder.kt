package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Decodes image files at a given size. */
object BitmapDecoder {
    /** The image at [path] scaled to [width] x [height] (its own size where one is 0), or null if it can't be read. */
    @JvmStatic
    fun decodeBitmap(path: String, width: Int, height: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        if (width <= 0 || height <= 0 || (bitmap.width == width && bitmap.height == height)) return bitmap
        return BitmapScaler.scale(bitmap, width, height, true)
    }
}
