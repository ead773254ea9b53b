/*
 * Once loaded, shows the common cash ad worker if set, else does nothing.
 */
package com.quaronia.finevideo.ui.activity

class CommonCashAdLoadedAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.commonCashAdWorker?.show(activity)
    }
}
