package com.quaronia.finevideo.ui.widget.tablayout

import android.content.Context
import android.util.AttributeSet

/** The app's scrolling tab bar over a ViewPager: Material's TabLayout, tabs scroll when they don't fit. */
class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.google.android.material.tabs.TabLayout(context, attrs) {
    init {
        tabMode = MODE_SCROLLABLE
    }
}
