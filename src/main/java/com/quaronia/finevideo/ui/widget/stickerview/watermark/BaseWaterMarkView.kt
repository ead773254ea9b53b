package com.quaronia.finevideo.ui.widget.stickerview.watermark

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A watermark's view: a frame around its content, whose measured size the sticker takes. */
open class BaseWaterMarkView(context: Context, val viewContent: View) : FrameLayout(context) {
    init {
        addView(viewContent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
