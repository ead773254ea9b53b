/*
 * Shows GainVIPCouponDialog over a bare AppCompatActivity host and checks what its two buttons do.
 * shown() builds the host, opens the popup and drains the main looper so the views are bound
 * before the binding is read. After each click the looper is drained again so the dismiss and any
 * activity start have happened.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GainVIPCouponDialogTest {
    /**
     * An empty AppCompatActivity is enough to host the popup; its shadow records any activity the
     * dialog starts.
     */
    class Host : AppCompatActivity()

    private fun shown(coupon: VIPCouponBean): Pair<Host, GainVIPCouponDialog> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = GainVIPCouponDialog(host, coupon)
        dialog.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to dialog
    }

    /** The coupon won shows its amount and condition; "use" opens the VIP page. */
    @Test
    fun couponWonShowsItsAmountAndOpensTheVipPage() {
        val (host, dialog) = shown(VIPCouponBean(10.0, "Orders over 30"))
        // The amount 10.0 is shown as "10", without its decimal part.
        assertEquals("10", dialog.binding.tvCouponDenomination.text.toString())
        assertEquals("Orders over 30", dialog.binding.tvCouponUseCondition.text.toString())

        dialog.binding.ivBtnUse.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VipActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closingTheCouponWonOpensNothing() {
        // A null condition checks the dialog takes a coupon without one.
        val (host, dialog) = shown(VIPCouponBean(5.0, null))
        dialog.binding.ivBtnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Close starts nothing, unlike the use button.
        assertNull(shadowOf(host).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }
}
