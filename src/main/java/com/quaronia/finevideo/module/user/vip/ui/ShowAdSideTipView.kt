/*
 * Shows a side tip for the VIP dialog under a class-name key, or removes it once the ad is closed;
 * sourceTag is passed only when it has text.
 */
package com.quaronia.finevideo.module.user.vip.ui

import unnamed.TipViewManager
import unnamed.isNotNullOrEmpty

suspend fun VipSubscribePlanDialog.showAdSideTipView(isAdClosed: Boolean) {
    val cacheTag = VipSubscribePlanDialog.javaClass.simpleName + ""
    if (isAdClosed) {
        TipViewManager.remove(cacheTag)
    } else {
        TipViewManager.showSideTip(
            if (sourceTag.isNotNullOrEmpty()) {
                // The !! is reached only after the null-or-empty check has passed.
                sourceTag!!
            } else {
                ""
            }, cacheTag
        )
    }
}
