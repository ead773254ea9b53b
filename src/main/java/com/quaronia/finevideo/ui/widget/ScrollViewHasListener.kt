package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener how far down it has scrolled.
 */
class ScrollViewHasListener @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnScrollListener {
        fun onScrollChanged(scrollY: Int)
    }

    var onScrollListener: OnScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onScrollListener?.onScrollChanged(t)
    }
}
