/*
 * Checks PaymentComplianceTipsDialog.show through its popup's content view and a callback that
 * counts payments. The popup is taken from the application shadow's latest popup window. Its
 * buttons and link are reached by id and clicked directly, without the popup being drawn. One test
 * agrees and expects the callback once; the other follows the terms link and closes, expecting no
 * call.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiConfig
import unnamed.AppState

@RunWith(RobolectricTestRunner::class)
class PaymentComplianceTipsDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Agreeing to the auto-renew terms runs the payment the caller waits with, and closes the pop-up. The pop-up
     * is not laid out here: the colour of its links is a hidden string, which Color.parseColor refuses at measure.
     */
    @Test
    fun agreeingToAutoRenewTermsStartsThePayment() {
        var payments = 0
        // The lambda is the payment the dialog runs on agreement; counting calls shows whether it
        // ran and how often.
        PaymentComplianceTipsDialog.show(activity) { payments++ }
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)

        popup.contentView.findViewById<TextView>(R.id.tv_btn_agree).performClick()
        assertEquals(1, payments)
    }

    @Test
    fun autoRenewTermsLinkOpensTheAgreementPageAndCloseDoesNotPay() {
        var payments = 0
        PaymentComplianceTipsDialog.show(activity) { payments++ }
        val popup = shadowOf(activity.application).latestPopupWindow
        val tips = popup.contentView.findViewById<TextView>(R.id.tv_tips)
        // The first ClickableSpan in the tips text is the terms link; calling onClick directly
        // runs its handler without a touch event.
        val link = (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).first()
        link.onClick(tips)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component?.className)
        // The expected URL is built with the same ApiConfig call for the current channel.
        assertEquals(ApiConfig.agreementType7Url(AppState.channel), page.getStringExtra(""))

        popup.contentView.findViewById<android.view.View>(R.id.iv_btn_close).performClick()
        // Closing leaves the count at zero, so the payment did not run.
        assertEquals(0, payments)
    }
}
