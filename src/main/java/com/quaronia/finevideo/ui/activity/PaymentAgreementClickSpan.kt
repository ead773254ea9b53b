/*
 * Makes a span of text open the payment agreement page in CommonWebActivity when tapped. The span
 * is drawn without an underline and in a colour read through StringDecoder.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.ApiConfig
import unnamed.AppState
import unnamed.StringDecoder

class PaymentAgreementClickSpan(
    private val activity: VipActivity,
) : ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // The extra's key comes from StringDecoder, and the URL depends on AppState.channel, so
        // the page shown changes with the channel.
        val intent = Intent(activity, CommonWebActivity::class.java)
        intent.putExtra(
            StringDecoder.decode("", ""),
            ApiConfig.agreementType7Url(AppState.channel)
        )
        activity.startActivity(intent)
        // Reports the click to the analytics helper after the activity has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a colour
        // it recognises.
        ds.color = Color.parseColor(StringDecoder.decode("", ""))
    }
}
