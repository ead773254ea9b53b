/*
 * On cash ad close, hides loading, resumes pending tasks, then readies the next ad, ignoring the
 * flag.
 */
package com.quaronia.finevideo.ui.activity

class CommonCashAdCloseCallback(private val activity: MainActivity) : Function1<Boolean, Unit> {
    override fun invoke(isConfirm: Boolean) {
        activity.hideCashAdLoading()
        activity.resumePendingTasks()
        activity.prepareNextCashAd()
    }
}
