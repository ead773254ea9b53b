package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture of an image template's material slot, moved by the edit panel: reset, a quarter turn, zoom in and out,
 * and a fine turn by the panel's slider. The picture turns and scales about the view's centre.
 */
class ImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var scale = 1f
        private set
    var angle = 0f
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun reset() {
        scale = 1f
        angle = 0f
        apply()
    }

    /** A quarter turn, clockwise or not. */
    fun rotate(clockwise: Boolean) {
        angle = (angle + if (clockwise) 90f else -90f) % 360f
        apply()
    }

    fun zoomIn() {
        scale = (scale * ZOOM_STEP).coerceAtMost(MAX_SCALE)
        apply()
    }

    fun zoomOut() {
        scale = (scale / ZOOM_STEP).coerceAtLeast(MIN_SCALE)
        apply()
    }

    /** Turns the picture by [degrees] (the slider's change); [redraw] draws it at once. */
    fun adjustByProgress(degrees: Int, redraw: Boolean) {
        angle = (angle + degrees) % 360f
        if (redraw) apply()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        apply()
    }

    private fun apply() {
        val d = drawable
        val m = Matrix()
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && width > 0 && height > 0) {
            val fit = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
            m.postTranslate((width - d.intrinsicWidth) / 2f, (height - d.intrinsicHeight) / 2f)
            m.postScale(fit * scale, fit * scale, width / 2f, height / 2f)
            m.postRotate(angle, width / 2f, height / 2f)
        }
        imageMatrix = m
        invalidate()
    }

    private companion object {
        const val ZOOM_STEP = 1.1f
        const val MAX_SCALE = 5f
        const val MIN_SCALE = 0.2f
    }
}
