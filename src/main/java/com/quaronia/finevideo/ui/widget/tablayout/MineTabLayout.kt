/*
 * Builds one Tab per adapter page, each a horizontal row of a title view and a badge view, with
 * equal widths across the row. A tap on a tab and a page change of the pager both go through
 * select. select stores the tab, restyles every tab, turns the pager if needed, then tells the
 * listener of the unselect and the select. restyle is the only place sizes and weight are applied,
 * so the size and bold setters call it to take effect at once. Tabs are read from the pager's
 * adapter when setupWithViewPager runs, so a pager with no adapter yet gives no tabs.
 */
package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * The Mine page's tab row (creations, drafts, collections): one tab per page of a ViewPager, titled by the pager's
 * page titles, each with a badge text beside its title (a count); the selected tab is bold and larger.
 */
class MineTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    /** One tab: its title and its badge. */
    inner class Tab internal constructor(private val position: Int, title: CharSequence) {
        /**
         * The title and badge views are both sized and weighted by restyle.
         */
        internal val titleView = TextView(context).apply { text = title }
        internal val badgeView = TextView(context)
        internal val view = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            addView(titleView)
            addView(badgeView)
            // A tap goes through select, which also turns the pager to this tab's page.
            setOnClickListener { select(this@Tab) }
        }

        fun getPosition(): Int = position

        fun setBadgeText(text: String) {
            badgeView.text = text
        }
    }

    private val tabs = ArrayList<Tab>()
    /**
     * Null until setup selects the tab of the pager's current page.
     */
    private var selected: Tab? = null
    private var listener: OnTabSelectedListener? = null
    private var viewPager: ViewPager? = null
    private var selectedTextSize = 16f
    /**
     * No setter changes this, so unselected tabs stay at 14sp.
     */
    private var normalTextSize = 14f
    private var selectedBold = false

    init {
        orientation = HORIZONTAL
    }

    fun setOnTabSelectListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    /** Makes one tab per page of [pager]; a tab tap turns the page, a turned page selects its tab. */
    fun setupWithViewPager(pager: ViewPager) {
        viewPager = pager
        removeAllViews()
        // Old tabs are dropped so that setting up again starts from an empty row.
        tabs.clear()
        selected = null
        val adapter = pager.adapter
        for (i in 0 until (adapter?.count ?: 0)) {
            val tab = Tab(i, adapter?.getPageTitle(i) ?: "")
            tabs.add(tab)
            // Width 0 with weight 1 shares the row equally; for example, three tabs each take a
            // third.
            addView(tab.view, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // After a tap, select has already stored this tab before turning the pager, so the
                // check keeps the page change from reporting it again as a reselect.
                getTabAt(position)?.let { if (it != selected) select(it) }
            }
        })
        // The pager already shows this page, so select leaves it there; with no previous tab, only
        // onTabSelected fires.
        getTabAt(pager.currentItem)?.let { select(it) }
    }

    fun setmTabSelectedTextSize(size: Float) {
        selectedTextSize = size
        restyle()
    }

    fun setIsSelectedBold(bold: Boolean) {
        selectedBold = bold
        restyle()
    }

    private fun select(tab: Tab) {
        val previous = selected
        if (previous == tab) {
            listener?.onTabReselected(tab)
            return
        }
        // Stored before restyle, which reads it to choose each tab's style.
        selected = tab
        restyle()
        // Only sets the page when it differs from the one shown.
        if (viewPager?.currentItem != tab.getPosition()) viewPager?.currentItem = tab.getPosition()
        // The listener hears the unselect of the old tab before the select of the new one.
        previous?.let { listener?.onTabUnselected(it) }
        listener?.onTabSelected(tab)
    }

    private fun restyle() {
        for (tab in tabs) {
            val isSelected = tab == selected
            // The badge takes the same size and weight as the title.
            for (text in listOf(tab.titleView, tab.badgeView)) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isSelected) selectedTextSize else normalTextSize)
                // Bold only when the tab is selected and bold selection is on.
                text.typeface = if (isSelected && selectedBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            // Drawables keyed on the selected state follow the tab.
            tab.view.isSelected = isSelected
        }
    }
}
