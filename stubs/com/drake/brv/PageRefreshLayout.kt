/*
 * Stand-in for drake BRV's PageRefreshLayout (com.drake:brv, served only by JitPack): a refresh layout over the served
 * SmartRefreshLayout kernel that wraps one content view, with its load-more and empty/error state switches.
 */
package com.drake.brv

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PageRefreshLayout(context: Context) : SmartRefreshLayout(context) {
    var stateEnabled = true
        private set

    fun setStateEnabled(enabled: Boolean) {
        stateEnabled = enabled
    }

    /** Called once the content and the switches are set; the kernel needs nothing more. */
    fun initialize() {
    }
}
