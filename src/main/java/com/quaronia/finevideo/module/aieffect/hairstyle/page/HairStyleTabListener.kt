/*
 * Restyles the title text of tabs in the custom TabLayout as selection changes. A selected tab
 * gets 18sp bold text in one color. An unselected tab goes back to 14sp normal text in another
 * color, the same size setupTabs sets. Each callback does nothing when the tab, its custom view or
 * tv_tab_title is missing.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import unnamed.StringDecoder

class HairStyleTabListener: TabLayout.TabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
            setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        }
    }

    /**
     * Reselecting a tab leaves its style unchanged.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }
}
