/*
 * Handles the answer from BuyVipCancelDialog. Each choice is tracked, and choosing to pay now
 * replays a tap on the dialog's buy button.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog

class BuyVipCancelListener(
    private val parent: VipSubscribePlanDialog
) : BuyVipCancelDialog.BuyVipCancelCallback {
    override fun onCancelResult(immediatePay: Boolean) {
        if (immediatePay) {
            parent.viewModel.trackEvent("")
            parent.binding.clBuyVip.performClick()
        } else {
            parent.viewModel.trackEvent("")
        }
    }

}
