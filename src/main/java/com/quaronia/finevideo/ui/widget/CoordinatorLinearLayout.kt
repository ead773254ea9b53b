package com.quaronia.finevideo.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * A vertical layout whose first child (the picture being cropped) slides up out of sight as the list under it is
 * dragged up, and back down as the list is pulled down at its top. The list hands it the touches and flings it
 * doesn't use itself; when a drag or fling ends it settles fully expanded (first child shown) or collapsed.
 */
class CoordinatorLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnScrollListener {
        /** The layout settled: [expanded] true when the first child is fully shown. */
        fun onSwitch(expanded: Boolean)

        fun onScroll(scrollY: Int)

        /** The layout is back at its start, expanded. */
        fun onReset()
    }

    private var listener: OnScrollListener? = null
    private var lastY = 0f
    private var expanded = true
    private var animator: ValueAnimator? = null

    init {
        orientation = VERTICAL
    }

    /** How far the layout may scroll: the height of its first child. */
    private val scrollRange: Int
        get() = if (childCount > 0) getChildAt(0).height else 0

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    /** A touch the list didn't use, at raw screen position ([x], [y]). */
    fun handleTouch(x: Float, y: Float, action: Int) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                lastY = y
            }
            MotionEvent.ACTION_MOVE -> {
                moveTo(scrollY + (lastY - y).toInt())
                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setExpandState(scrollY < scrollRange / 2)
        }
    }

    /** A fling the list didn't use: upwards ([velocityY] > 0 as the finger moves up) collapses, downwards expands. */
    fun fling(velocityY: Int) {
        if (velocityY != 0) setExpandState(velocityY < 0)
    }

    /** Settles expanded (first child shown) or collapsed. */
    fun setExpandState(expand: Boolean) {
        animator?.cancel()
        val target = if (expand) 0 else scrollRange
        expanded = expand
        if (scrollY == target) {
            settled(expand)
            return
        }
        animator = ValueAnimator.ofInt(scrollY, target).apply {
            duration = 200
            addUpdateListener { moveTo(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (scrollY == target) settled(expand)
                }
            })
            start()
        }
    }

    private fun settled(expand: Boolean) {
        listener?.onSwitch(expand)
        if (expand) listener?.onReset()
    }

    private fun moveTo(y: Int) {
        val clamped = y.coerceIn(0, scrollRange)
        if (clamped != scrollY) {
            scrollTo(0, clamped)
            listener?.onScroll(clamped)
        }
    }
}
