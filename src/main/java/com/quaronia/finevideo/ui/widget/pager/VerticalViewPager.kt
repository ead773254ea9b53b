package com.quaronia.finevideo.ui.widget.pager

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages follow each other top to bottom: each page is moved from its horizontal
 * slot to the vertical one, and touches are handed on with x and y swapped. The guide scroll lifts
 * the current page a little and lets it fall back, to show that the next one lies below.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var guideAnimator: ValueAnimator? = null

    init {
        setPageTransformer(true) { page: View, position: Float ->
            page.translationX = page.width * -position
            page.translationY = page.height * position
        }
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun swapXY(event: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()
        if (width > 0 && height > 0) {
            event.setLocation(event.y / height * width, event.x / width * height)
        }
        return event
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))

    fun switchToNext() {
        stopGuideScroll()
        val count = adapter?.count ?: 0
        if (currentItem < count - 1) setCurrentItem(currentItem + 1, true)
    }

    fun startGuideScroll() {
        stopGuideScroll()
        if (!beginFakeDrag()) return
        var dragged = 0f
        guideAnimator = ValueAnimator.ofFloat(0f, -height / 4f, 0f).apply {
            duration = GUIDE_DURATION_MS
            addUpdateListener {
                val target = it.animatedValue as Float
                if (isFakeDragging) fakeDragBy(target - dragged)
                dragged = target
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (isFakeDragging) endFakeDrag()
                }
            })
            start()
        }
    }

    fun stopGuideScroll() {
        guideAnimator?.cancel()
        guideAnimator = null
        if (isFakeDragging) endFakeDrag()
    }

    companion object {
        private const val GUIDE_DURATION_MS = 1200L
    }
}
