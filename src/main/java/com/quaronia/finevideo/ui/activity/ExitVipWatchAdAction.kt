/*
 * When invoked, shows the activity's ad loader over the activity, and does nothing if adLoader is
 * null.
 */
package com.quaronia.finevideo.ui.activity

class ExitVipWatchAdAction(private val activity: VipActivity) : () -> Unit {
    override fun invoke() {
        activity.adLoader?.show(activity)
    }
}
