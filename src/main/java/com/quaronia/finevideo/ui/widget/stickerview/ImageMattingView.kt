package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The matting canvas: element views over the background with a foreground picture on top. The
 * replace callback is the page's handler for the selected element's delete, scale, replace,
 * rotate and flip actions.
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ElementContainerView(context, attrs) {

    interface OnReplaceClickCallBack {
        fun onDeleteClick(index: Int)
        fun onScaleClick()
        fun onReplaceClick()
        fun onRotateClick()
        fun onFlipClick()
    }

    private val foregroundView = ImageView(context).apply { isClickable = false }
    private var replaceCallBack: OnReplaceClickCallBack? = null

    init {
        addView(foregroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        replaceCallBack = callBack
    }

    /** Shows [bitmap] above the elements; null clears it. */
    fun setElementForeground(bitmap: Bitmap?) {
        foregroundView.setImageBitmap(bitmap)
        foregroundView.bringToFront()
    }
}
