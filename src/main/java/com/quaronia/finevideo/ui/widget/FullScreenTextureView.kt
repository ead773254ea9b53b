package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

/**
 * A texture view that shows a video filling the whole view without stretching it: once [setVideoSize] names the
 * video's size, the picture is scaled to cover the view and centred (the parts outside are cut off).
 */
class FullScreenTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs) {
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        applyTransform()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyTransform()
    }

    private fun applyTransform() {
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) return
        // The texture is first stretched to the view; undo that and scale to cover.
        val scale = maxOf(width.toFloat() / videoWidth, height.toFloat() / videoHeight)
        val sx = videoWidth * scale / width
        val sy = videoHeight * scale / height
        setTransform(Matrix().apply { setScale(sx, sy, width / 2f, height / 2f) })
    }
}
