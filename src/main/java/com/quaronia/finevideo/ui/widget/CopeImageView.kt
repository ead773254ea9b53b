/*
 * The picture under the crop frame is drawn through one matrix: fitToView sets it to cover the
 * view and centre the picture, then drags and pinches are added onto it. Every touch goes to the
 * pinch detector first and then to the drag handling; single-finger moves pan, while pinches scale
 * about the fingers. The frame view is half see-through from finger down until up or cancel.
 * Gestures work only after setImageFromFilePath has shown a picture.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture under the crop frame: shown filling the view, the user drags it and pinches it to choose what the
 * frame takes. While the picture is being moved the frame view over it turns see-through, so the whole picture shows.
 */
class CopeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var alphaView: View? = null
    private val drawMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private var hasImage = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            drawMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageMatrix = drawMatrix
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /** The crop frame drawn over this picture. */
    fun setAlpahView(view: View) {
        alphaView = view
    }

    /** Shows [bitmap] scaled to cover the view and centred. */
    fun setImageFromFilePath(bitmap: Bitmap) {
        setImageBitmap(bitmap)
        hasImage = true
        fitToView(bitmap.width, bitmap.height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change fits the picture again, which drops any pan or zoom the user made.
        drawable?.let { if (hasImage) fitToView(it.intrinsicWidth, it.intrinsicHeight) }
    }

    private fun fitToView(imageWidth: Int, imageHeight: Int) {
        drawMatrix.reset()
        if (width > 0 && height > 0 && imageWidth > 0 && imageHeight > 0) {
            // The larger ratio covers the view, e.g. a 1080x1080 view and a 2000x1000 picture give
            // max(0.54, 1.08) = 1.08, so 2160x1080, shifted by (1080 - 2160) / 2 = -540 in x.
            val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
            drawMatrix.postScale(scale, scale)
            drawMatrix.postTranslate((width - imageWidth * scale) / 2f, (height - imageHeight * scale) / 2f)
        }
        imageMatrix = drawMatrix
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Until a picture is set, touches get the default image view handling.
        if (!hasImage) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                alphaView?.alpha = 0.5f
            }
            // Panning pauses during a pinch or with several fingers down, so a pinch doesn't also
            // drag the picture.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                drawMatrix.postTranslate(event.x - lastX, event.y - lastY)
                imageMatrix = drawMatrix
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The drag goes on from the finger still down (index 1 if the first one lifted),
                // so the next move doesn't jump.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index)
                lastY = event.getY(index)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alphaView?.alpha = 1f
        }
        return true
    }
}
