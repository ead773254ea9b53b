/*
 * Inflates one tab view per pager page into a horizontal strip inside the scroll view, which has
 * its scroll bar off. Taps, Tab.select and page changes all end in selectTab. selectTab records
 * the position, marks it seen, repaints the old and new tabs, turns the pager if needed, then
 * calls the listener. paint reads the style fields when it runs, so styles set after setup show on
 * existing tabs only after applyTabStyle. Category names apply only if setClassifyListBeans runs
 * before setupWithViewPager. Red dots depend on the seen set, which setup does not clear.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.HomeListInfo

/**
 * A scrolling row of text tabs over a ViewPager: one tab per page, titled with the page's title (or the category of
 * [setClassifyListBeans]). The selected tab's title takes the selected size, colour and weight; with the red-point
 * style a tab carries a dot until it is first selected. Selection follows the pager both ways.
 */
class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface TabSelectedListener {
        fun onTabSelected(tab: Tab?)
        fun onTabUnselected(tab: Tab?)
        fun onTabReselected(tab: Tab?)
    }

    inner class Tab internal constructor(val position: Int, var customView: View?) {
        /**
         * Compares with the stored position, so it is true only for the tab selectTab last chose.
         */
        val isSelected: Boolean get() = selected == position

        fun select() = selectTab(position)
    }

    private val strip = LinearLayout(context)
    private val tabs = ArrayList<Tab>()
    private var pager: ViewPager? = null
    private var listener: TabSelectedListener? = null
    private var classifyBeans: List<HomeListInfo.ClassifyListBean> = emptyList()
    /**
     * -1 means no tab is selected; getOrNull turns it into no old tab to repaint.
     */
    private var selected = -1
    private var selectedBold = false
    private var textSize = 14f
    private var selectedTextSize = 14f
    private var selectedColor = 0xFF333333.toInt()
    private var needRedPoint = false
    /**
     * Positions selected at least once; their red dot stays hidden, even across setups.
     */
    private val seen = HashSet<Int>()

    init {
        isHorizontalScrollBarEnabled = false
        addView(strip)
    }

    val tabCount: Int get() = tabs.size

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun setIsSelectedBold(bold: Boolean) { selectedBold = bold }

    fun setTabTextSize(size: Float) { textSize = size }

    fun setmTabSelectedTextSize(size: Float) { selectedTextSize = size }

    fun setTextSelectedColor(color: Int) { selectedColor = color }

    fun setNeedRedPointStyle(need: Boolean) { needRedPoint = need }

    fun setClassifyListBeans(beans: List<HomeListInfo.ClassifyListBean>) { classifyBeans = beans }

    fun setOnTabSelectedListener(listener: TabSelectedListener) { this.listener = listener }

    /** Redraws every tab with the sizes, colour and weight set so far. */
    fun applyTabStyle() = tabs.forEach { paint(it) }

    fun setupWithViewPager(viewPager: ViewPager) {
        pager = viewPager
        // Every page change goes to selectTab, which ignores positions that have no tab.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        strip.removeAllViews()
        tabs.clear()
        val count = viewPager.adapter?.count ?: 0
        for (i in 0 until count) {
            // Inflated against the strip for its layout params but not attached; it is added
            // below.
            val view = LayoutInflater.from(context).inflate(R.layout.item_classify_tab, strip, false)
            view.findViewById<TextView>(R.id.tv_tab_title).text =
                classifyBeans.getOrNull(i)?.name ?: viewPager.adapter?.getPageTitle(i)
            val tab = Tab(i, view)
            view.setOnClickListener { selectTab(i) }
            tabs.add(tab)
            strip.addView(view)
        }
        // Reset so the selectTab below is not taken as a reselect of an old position, which would
        // return without painting the new tabs.
        selected = -1
        if (count > 0) selectTab(viewPager.currentItem)
    }

    private fun selectTab(position: Int) {
        // An out-of-range position is dropped.
        val tab = tabs.getOrNull(position) ?: return
        if (position == selected) {
            listener?.onTabReselected(tab)
            return
        }
        // Looked up before selected changes, so the old tab can be repainted as unselected.
        val old = tabs.getOrNull(selected)
        selected = position
        // Marked seen before painting, so the new tab's dot is hidden.
        seen.add(position)
        old?.let { paint(it); listener?.onTabUnselected(it) }
        paint(tab)
        // Skipped when the pager is already on this page.
        pager?.takeIf { it.currentItem != position }?.currentItem = position
        listener?.onTabSelected(tab)
    }

    private fun paint(tab: Tab) {
        val view = tab.customView ?: return
        // A layout without the title view is left unstyled in that part, and the same holds below
        // for the dot.
        view.findViewById<TextView>(R.id.tv_tab_title)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (tab.isSelected) selectedTextSize else textSize)
            typeface = if (tab.isSelected && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setTextColor(if (tab.isSelected) selectedColor else ContextCompat.getColor(context, R.color.textColor_66))
        }
        // With the red-point style, a tab that has never been selected shows the dot; once it has
        // been selected, the dot stays hidden even after another tab is chosen.
        view.findViewById<View>(R.id.v_tab_red_point)?.visibility =
            if (needRedPoint && tab.position !in seen) View.VISIBLE else View.GONE
    }
}
