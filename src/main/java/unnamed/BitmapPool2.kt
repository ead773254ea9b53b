package unnamed

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Reuses bitmaps that callers are done with: [obtain] hands back a recycled mutable bitmap of the same size and
 * config, cleared, when there is one, else a new one; [recycle] takes a bitmap back (or frees it when the pool
 * is full).
 */
object BitmapPool2 {
    private const val MAX_SIZE = 8
    private val pool = ArrayList<Bitmap>()

    @JvmStatic
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        synchronized(pool) {
            val i = pool.indexOfFirst { it.width == width && it.height == height && it.config == config }
            if (i >= 0) return pool.removeAt(i).apply { eraseColor(Color.TRANSPARENT) }
        }
        return Bitmap.createBitmap(width, height, config)
    }

    @JvmStatic
    fun recycle(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) return
        synchronized(pool) {
            if (bitmap.isMutable && pool.size < MAX_SIZE && pool.none { it === bitmap }) {
                pool.add(bitmap)
                return
            }
        }
        bitmap.recycle()
    }
}
