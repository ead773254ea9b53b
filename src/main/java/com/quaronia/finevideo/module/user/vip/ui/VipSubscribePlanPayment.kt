package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import unnamed.AdLoader

/** Starts the payment of the selected plan as the buy button does, once the agreement was accepted. */
internal fun VipSubscribePlanDialog.startPaymentFromAd() {
    binding.clBuyVip.performClick()
}

/** Shows the loaded reward video over the sheet's activity, when the sheet is still attached to one. */
internal fun AdLoader.show(activity: Activity?) {
    if (activity != null) show(activity)
}
