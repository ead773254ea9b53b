package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.quaronia.finevideo.utils.FileUtils
import unnamed.ImageSaver
import java.io.File

/**
 * Shows a picture filling the view (cropped to its shape); the user drags it to choose the region the view frames.
 * saveClip writes that region, at the output size, to a file.
 */
class ClipView(context: Context) : View(context) {
    private var bitmap: Bitmap? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var offsetX = 0f
    private var offsetY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private val main = Handler(Looper.getMainLooper())

    fun setImageBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        offsetX = 0f
        offsetY = 0f
        invalidate()
    }

    /** The scale that makes the picture cover the view. */
    private fun scale(source: Bitmap): Float =
        maxOf(width.toFloat() / source.width, height.toFloat() / source.height)

    /** The part of [source] the view frames, in the picture's pixels. */
    private fun frame(source: Bitmap): Rect {
        val s = scale(source)
        val shownWidth = width / s
        val shownHeight = height / s
        val left = ((source.width - shownWidth) / 2 - offsetX / s).coerceIn(0f, (source.width - shownWidth).coerceAtLeast(0f))
        val top = ((source.height - shownHeight) / 2 - offsetY / s).coerceIn(0f, (source.height - shownHeight).coerceAtLeast(0f))
        return Rect(left.toInt(), top.toInt(), (left + shownWidth).toInt(), (top + shownHeight).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        canvas.drawBitmap(source, frame(source), RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                offsetX += event.x - lastX
                offsetY += event.y - lastY
                lastX = event.x
                lastY = event.y
                invalidate()
            }
        }
        return true
    }

    /** Writes the framed region of [source] at [outWidth] x [outHeight] to a file; [done] gets its path. */
    fun saveClip(source: Bitmap, outWidth: Int, outHeight: Int, done: (String) -> Unit) {
        val region = if (width > 0 && height > 0) frame(source) else Rect(0, 0, source.width, source.height)
        Thread {
            val output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            Canvas(output).drawBitmap(source, region, Rect(0, 0, outWidth, outHeight), paint)
            val path = FileUtils.getCompressDir() + File.separator + "clip_" + System.currentTimeMillis() + ".png"
            ImageSaver.saveImage(output, path, true)
            main.post { done(path) }
        }.start()
    }
}
