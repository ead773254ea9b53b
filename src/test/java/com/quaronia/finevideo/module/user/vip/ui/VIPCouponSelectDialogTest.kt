/*
 * Runs VIPCouponSelectDialog as a fragment on an AppCompatActivity host with one owned coupon. The
 * first test reads the bound views, toggles the card, closes, and reads what the dialog passed to
 * its callback. The second recreates the host and checks that the fragment manager gives back a
 * dialog showing the same coupon and selection. ShadowLooper.idleMainLooper follows each show,
 * click and recreate so fragment transactions finish before views are read.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.user.vip.bean.CouponseDtos
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VIPCouponSelectDialogTest {

    class Host : AppCompatActivity()

    /** The coupon picker: the first owned coupon is shown; tapping its card toggles it; closing reports the choice. */
    @Test
    fun couponPickerShowsTheCouponAndReportsWhetherItIsApplied() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val coupon = CouponseDtos(10.0, "Orders over 30", "New member coupon", "2026-12-31")
        val chosen = mutableListOf<Boolean>()
        /**
         * Each Boolean the dialog reports is appended to chosen; the box starts checked, as
         * asserted below.
         */
        val dialog = VIPCouponSelectDialog(true, OwnedCouponsBean(listOf(coupon), 1)) { chosen += it }

        dialog.show(host.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val view = dialog.getContentView()!!
        /**
         * Here 10.0 is shown as "10.0", unlike the "10" of the gain dialog.
         */
        assertEquals("10.0", view.findViewById<TextView>(R.id.tv_coupon_denomination).text.toString())
        assertEquals("Orders over 30", view.findViewById<TextView>(R.id.tv_coupon_use_condition).text.toString())
        assertEquals(true, view.findViewById<CheckBox>(R.id.cb_select).isChecked)

        /**
         * One tap on the card flips the box from checked to unchecked before closing.
         */
        view.findViewById<android.view.View>(R.id.cl_coupon_container).performClick()
        view.findViewById<android.view.View>(R.id.iv_btn_close).performClick()
        ShadowLooper.idleMainLooper()
        /**
         * Closing reports once, with false, the state after the toggle.
         */
        assertEquals(listOf(false), chosen)
    }

    /** The system makes the shown picker again with the page (a rotation): it still shows the same coupon. */
    @Test
    fun couponPickerComesBackWithItsCouponWhenThePageIsMadeAgain() {
        val page = Robolectric.buildActivity(Host::class.java).setup()
        val coupon = CouponseDtos(10.0, "Orders over 30", "New member coupon", "2026-12-31")
        // No callback is passed; after the rebuild only the shown coupon is checked.
        VIPCouponSelectDialog(true, OwnedCouponsBean(listOf(coupon), 1)).show(page.get().supportFragmentManager, null)
        ShadowLooper.idleMainLooper()

        // The activity is destroyed and rebuilt; the dialog that comes back is restored by the
        // fragment manager, not made by the constructor call above.
        page.recreate()
        ShadowLooper.idleMainLooper()
        // single() also checks that only one fragment exists after the rebuild.
        val again = page.get().supportFragmentManager.fragments.single() as VIPCouponSelectDialog
        val view = again.getContentView()!!
        assertEquals("10.0", view.findViewById<TextView>(R.id.tv_coupon_denomination).text.toString())
        assertEquals(true, view.findViewById<CheckBox>(R.id.cb_select).isChecked)
    }
}
