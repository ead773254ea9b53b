/*
 * Wraps a ViewPager2 and an optional indicator in one frame, kept in step by a page callback. A
 * caller chains setAdapter, setIndicator and setAutoLoop, then calls apply, which hands the stored
 * adapter to the pager and starts the timer. setDatas fills the adapter and resizes the indicator
 * afterwards. Looping is a runnable posted on this view's handler every three seconds, stopped and
 * restarted by an observed lifecycle.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.indicator.base.BaseIndicatorView

/**
 * The matting guide's carousel of sample templates: a pager of the adapter's pages with an indicator below them.
 * A tap on the current page reports its item and position; the carousel loops on its own only when asked to, and
 * stops with its lifecycle.
 */
class MattingGuideBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val pager = ViewPager2(context)
    private var indicator: BaseIndicatorView? = null
    private var adapter: BaseBannerAdapter<Any?>? = null
    private var autoLoop = false
    private var onBannerClick: ((Any?, Int) -> Unit)? = null
    /**
     * Advances one page and reposts itself, but stops rescheduling once autoLoop is false or fewer
     * than two pages exist.
     */
    private val loop = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (autoLoop && count > 1) {
                // Wraps back to the first page: with 4 pages, page 3 goes to (3 + 1) % 4 = 0.
                pager.currentItem = (pager.currentItem + 1) % count
                postDelayed(this, LOOP_MS)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Keeps the indicator's dot on the selected page, whether it was reached by swipe, by the
        // loop or by setCurrentItem.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator?.onPageSelected(position)
            }
        })
    }

    /** The page shown now. */
    val currentItem: Int get() = pager.currentItem

    /**
     * Only records the flag; the loop is started later by apply or by the lifecycle's onStart.
     */
    fun setAutoLoop(loop: Boolean): MattingGuideBanner = apply { autoLoop = loop }

    /** Stops looping when [lifecycle] stops, goes on when it starts again. */
    fun addBannerLifecycleObserver(lifecycle: Lifecycle): MattingGuideBanner = apply {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = startLoop()
            override fun onStop(owner: LifecycleOwner) {
                // Removing the pending runnable ends the chain, since each run only schedules the
                // next one.
                removeCallbacks(loop)
            }
        })
    }

    fun setIndicator(view: BaseIndicatorView): MattingGuideBanner = apply {
        // Drops an earlier indicator so that at most one is attached.
        indicator?.let { removeView(it) }
        indicator = view
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setAdapter(adapter: BaseBannerAdapter<T>): MattingGuideBanner = apply {
        this.adapter = adapter as BaseBannerAdapter<Any?>
    }

    /** Puts the adapter into the pager once it is set up. */
    fun apply() {
        pager.adapter = adapter
        startLoop()
    }

    fun setOnBannerListener(listener: (data: Any?, position: Int) -> Unit) {
        onBannerClick = listener
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, so a click
        // listener is set on each page as it attaches.
        val pages = pager.getChildAt(0) as RecyclerView
        pages.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val position = pages.getChildAdapterPosition(view)
                    // The position comes from the page view itself, and getOrNull passes null data
                    // when the adapter's list is shorter.
                    if (position != RecyclerView.NO_POSITION) onBannerClick?.invoke(adapter?.data?.getOrNull(position), position)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = view.setOnClickListener(null)
        })
    }

    fun <T> setDatas(items: List<T>) {
        @Suppress("UNCHECKED_CAST")
        adapter?.setData(items as List<Any?>)
        // Gives the indicator the new page count and the current position, so its dots match the
        // data.
        indicator?.setPageSize(items.size)
        indicator?.onPageSelected(currentItem)
    }

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = pager.registerOnPageChangeCallback(callback)

    fun setCurrentItem(item: Int, smoothScroll: Boolean) = pager.setCurrentItem(item, smoothScroll)

    private fun startLoop() {
        // Cancelling first keeps at most one runnable pending, so repeated starts don't speed up
        // the loop.
        removeCallbacks(loop)
        if (autoLoop) postDelayed(loop, LOOP_MS)
    }

    companion object {
        private const val LOOP_MS = 3000L
    }
}
