/*
 * Stand-in for AOSP's FrameSequence library (android.support.rastermill, not served by any registry): the drawable
 * that plays an animated GIF/WebP frame sequence. Only its type is used here, to ask the image loader for an
 * animated result; with no frame decoder behind it, it draws the first frame it was given, if any.
 */
package android.support.rastermill

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

open class FrameSequenceDrawable(private val frame: Bitmap? = null) : Drawable() {
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    override fun draw(canvas: Canvas) {
        frame?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = frame?.width ?: -1

    override fun getIntrinsicHeight(): Int = frame?.height ?: -1
}
