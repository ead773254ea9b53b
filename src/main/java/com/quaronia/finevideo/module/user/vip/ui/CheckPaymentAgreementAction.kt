/*
 * Marks the payment agreement as accepted, then starts payment from the ad through the parent
 * dialog.
 */
package com.quaronia.finevideo.module.user.vip.ui

internal class CheckPaymentAgreementAction(private val parent: VipSubscribePlanDialog) : () -> Unit {
    override fun invoke() {
        parent.binding.cbPaymentAgreement.isChecked = true
        parent.startPaymentFromAd()
    }

}
