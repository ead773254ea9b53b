package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that scrolls by itself once [startAutoPoll] is called: every frame it moves by the speed set with
 * [setScrollSpeed] (pixels across and down), while it is attached to a window.
 */
class AutoPollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var dx = 1
    private var dy = 0
    private var polling = false

    private val step = object : Runnable {
        override fun run() {
            if (!polling) return
            scrollBy(dx, dy)
            postOnAnimation(this)
        }
    }

    fun setScrollSpeed(dx: Int, dy: Int) {
        this.dx = dx
        this.dy = dy
    }

    fun startAutoPoll() {
        if (polling) return
        polling = true
        postOnAnimation(step)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (polling) {
            removeCallbacks(step)
            postOnAnimation(step)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
