package com.quaronia.finevideo.module.aieffect.hairstyle

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list that scrolls by itself, a step every frame, while it is on screen: the endless sample gallery
 * of the hairstyle intro. A step to the right starts from the middle of the endless list.
 */
class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var stepX = 0
    private var stepY = 0
    private var running = false

    private val scroller = object : Runnable {
        override fun run() {
            if (!running) return
            scrollBy(stepX, stepY)
            postDelayed(this, FRAME_MS)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** The distance of each step, in pixels; negative goes right (or down). */
    fun setScrollStep(dx: Int, dy: Int) {
        stepX = dx
        stepY = dy
    }

    fun start() {
        if (stepX < 0 || stepY < 0) scrollToPosition((adapter?.itemCount ?: 0) / 2)
        running = true
        removeCallbacks(scroller)
        postDelayed(scroller, FRAME_MS)
    }

    fun stop() {
        running = false
        removeCallbacks(scroller)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
