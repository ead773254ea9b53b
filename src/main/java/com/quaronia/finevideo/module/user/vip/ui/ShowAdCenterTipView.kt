/*
 * Shows or removes a tip view around an ad for the VIP dialog. When the ad is closed, the tip is
 * removed at once. Otherwise it is inflated, shown under a cache tag and removed again after a
 * delay that suspends the caller.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.view.LayoutInflater
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import unnamed.TipViewFactory
import unnamed.TipViewManager

suspend fun VipSubscribePlanDialog.showAdCenterTipView(isAdClosed: Boolean) {
    val tag = ""
    // Show and remove both use this key, so each branch addresses the same tip entry.
    val cacheTag = VipSubscribePlanDialog.javaClass.simpleName + ""
    if (isAdClosed) {
        TipViewManager.remove(cacheTag)
    } else {
        val tipViewParams = TipViewFactory.createLayoutParams(requireContext())
        // Inflates from the top activity rather than the dialog, while the layout params come from
        // the dialog's context.
        TipViewManager.show(cacheTag, TipViewFactory.createTipView(LayoutInflater.from(ActivityUtils.getTopActivity()), tag), tipViewParams)
        // Keep the tip on screen for five seconds
        delay(5000)
        TipViewManager.remove(cacheTag)
    }

}
