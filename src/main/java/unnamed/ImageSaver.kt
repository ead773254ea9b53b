package unnamed

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes bitmaps to files and resizes them.
 */
object ImageSaver {
    /** Writes [bitmap] to [path] as PNG when [isPng], else as JPEG at full quality. */
    @JvmStatic
    @JvmOverloads
    fun saveImage(bitmap: Bitmap, path: String, isPng: Boolean = false): Boolean {
        val file = File(path)
        file.parentFile?.mkdirs()
        return FileOutputStream(file).use {
            bitmap.compress(if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    /** [bitmap] scaled to [width] x [height], or null when a size is not positive. */
    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? =
        if (width <= 0 || height <= 0) null else Bitmap.createScaledBitmap(bitmap, width, height, true)
}
