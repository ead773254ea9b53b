package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView

/**
 * The list under a [CoordinatorLinearLayout]: while the layout above can still collapse (dragging up) or expand
 * (pulling down with the list at its top), the list hands its drags, flings and taps to the layout instead of
 * scrolling itself.
 */
class CoordinatorRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface OnCoordinatorListener {
        fun onTouch(downX: Float, downY: Float, action: Int)

        fun onFling(velocityY: Int)

        /** A tap at raw screen position ([x], [y]) made while the touches went to the layout. */
        fun onChildClick(x: Int, y: Int)
    }

    private var listener: OnCoordinatorListener? = null
    private var maxParentScrollRange = 0
    private var parentScrollY = 0
    private var expanded = true
    private var handing = false
    private var moved = false
    private var downX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setOnCoordinatorListener(listener: OnCoordinatorListener) {
        this.listener = listener
    }

    /** How far the layout above can scroll: the height of the picture it hides. */
    fun setMaxParentScrollRange(range: Int) {
        maxParentScrollRange = range
    }

    fun setExpand(expand: Boolean) {
        expanded = expand
        parentScrollY = if (expand) 0 else maxParentScrollRange
    }

    fun setCurrentParenScrollY(scrollY: Int) {
        parentScrollY = scrollY
    }

    /** Back to the start: the layout above expanded, no touch handed over. */
    fun reset() {
        expanded = true
        parentScrollY = 0
        handing = false
    }

    private fun parentWants(dy: Float): Boolean =
        (dy > 0 && parentScrollY < maxParentScrollRange) || (dy < 0 && parentScrollY > 0 && !canScrollVertically(-1))

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                handing = false
                moved = false
                downX = e.rawX
                downY = e.rawY
                lastY = e.rawY
                listener?.onTouch(e.rawX, e.rawY, MotionEvent.ACTION_DOWN)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = lastY - e.rawY
                if (Math.abs(e.rawY - downY) > touchSlop) moved = true
                if (handing || (moved && parentWants(dy))) {
                    handing = true
                    lastY = e.rawY
                    listener?.onTouch(e.rawX, e.rawY, MotionEvent.ACTION_MOVE)
                    return true
                }
                lastY = e.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocityY = -tracker.yVelocity.toInt()
                velocityTracker?.recycle()
                velocityTracker = null
                if (handing) {
                    handing = false
                    listener?.onTouch(e.rawX, e.rawY, e.actionMasked)
                    listener?.onFling(velocityY)
                    if (!moved) listener?.onChildClick(e.rawX.toInt(), e.rawY.toInt())
                    return true
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
