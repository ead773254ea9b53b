package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Shows a photo inside a template of [templateWidth] x [templateHeight]: [baseMatrix] fits the photo to the
 * template, [templateMatrix] holds the user's moves on top of it.
 */
class TemplateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var filePath: String? = null
    var templateWidth = 0f
    var templateHeight = 0f
    val baseMatrix = Matrix()
    val templateMatrix = Matrix()
}
