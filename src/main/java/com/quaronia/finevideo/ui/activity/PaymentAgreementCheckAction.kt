/*
 * Ticks the payment agreement box before calling onPurchaseClick, so the purchase runs with the
 * agreement accepted.
 */
package com.quaronia.finevideo.ui.activity

class PaymentAgreementCheckAction(private val activity: VipActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.cbPaymentAgreement.isChecked = true
        activity.onPurchaseClick()
    }
}
