package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a photo through a matrix, the part inside the view's bounds being the crop that gets exported.
 */
class PhotoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The photo's file, or null for the default picture. */
    var filePath: String? = null

    init {
        scaleType = ScaleType.MATRIX
    }

    val currentMatrix: Matrix get() = imageMatrix

    val cropRect: Rect get() = Rect(0, 0, width, height)
}
