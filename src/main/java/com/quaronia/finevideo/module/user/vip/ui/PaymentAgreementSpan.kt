/*
 * Link span for the payment agreement. A tap opens CommonWebActivity on the URL that ApiConfig
 * builds for the current channel, and the link is drawn without an underline in a set colour.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import unnamed.ApiConfig
import unnamed.AppState

class PaymentAgreementSpan(
    private val parent: VipSubscribePlanDialog
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // The null check on context means nothing opens when the dialog has no context, unlike the
        // auto-renewal span.
        parent.context?.startActivity(Intent(parent.context, CommonWebActivity::class.java).apply {
            putExtra("", ApiConfig.agreementType7Url(AppState.channel))
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("")
    }
}
