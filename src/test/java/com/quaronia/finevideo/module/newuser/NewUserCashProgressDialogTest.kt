/*
 * Tests the cash progress popup, whose ticker shows recent VIP buyers fetched through
 * NewUserCashActivityMgr. recentBuyer seeds the local server with a second user who buys the first
 * VIP plan. It then signs the test user in as a guest, clears the manager's cached record and
 * waits for a new fetch, so the popup has a record when it opens. The first test walks the popup's
 * buttons: the rules, withdraw and close. The second checks that once the popup is dismissed, its
 * ticker no longer changes the record text.
 */
package com.quaronia.finevideo.module.newuser

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewUserCashProgressDialogTest {
    @get:Rule
    val local = LocalServer()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A VIP bought by another user, which the progress page's ticker shows. */
    private fun recentBuyer() {
        // The buyer logs in with the code the server state just issued for that number, so
        // sendCode must run before phoneLogin.
        val buyer = local.server.state.phoneLogin("13800138000", local.server.state.sendCode("13800138000"), "other")
        // The buyer places an order for the first plan in the catalogue and pays for it, which
        // gives the server a VIP purchase to report.
        local.server.state.pay(local.server.state.placeOrder(buyer, local.server.catalogue.vipPlans[0].asJsonObject.get("commodityId").asString).id)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        idle()
        // The cached record is cleared first, so the await below returns only after
        // requestRecentVipRecord has stored a new one, never a record left by an earlier test.
        NewUserCashActivityMgr.recentVipRecord = null
        NewUserCashActivityMgr.requestRecentVipRecord()
        local.await { NewUserCashActivityMgr.recentVipRecord }
    }

    @Test
    fun cashProgressShowsRecentVipBuyersAndOpensWithdrawAndRules() {
        recentBuyer()
        val dialog = NewUserCashProgressDialog(activity).apply { showPopupWindow(); idle() }
        val ticker = dialog.contentView.findViewById<View>(R.id.cl_recent_vip_record)
        assertEquals(View.VISIBLE, ticker.visibility)
        // The ticker line begins with the first digits of the buyer's phone number, so the record
        // shown is the seeded purchase.
        assertTrue(dialog.contentView.findViewById<TextView>(R.id.tv_recent_vip_record_content).text.startsWith("1380"))

        dialog.contentView.findViewById<View>(R.id.iv_btn_question).performClick()
        idle()
        // The question icon opens the rules popup in a window of its own, found by its known
        // button.
        assertNotNull(findShown<View>(R.id.iv_btn_known))

        dialog.contentView.findViewById<View>(R.id.iv_btn_withdraw).performClick()
        // The withdraw tap starts CommonWebActivity, and the test reads the started intent
        // straight after the click.
        assertEquals(CommonWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        dialog.contentView.findViewById<View>(R.id.iv_btn_close).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aClosedCashProgressShowsNoFurtherBuyersInItsTicker() {
        recentBuyer()
        val dialog = NewUserCashProgressDialog(activity).apply { showPopupWindow(); idle() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the first record slides in
        // The popup is closed after its first record has come in, while the ticker would still be
        // cycling.
        dialog.dismiss(false)
        idle()
        assertFalse(dialog.isShowing)
        val record = dialog.contentView.findViewById<TextView>(R.id.tv_recent_vip_record_content)
        // The text is blanked, so any later write by the ticker would break the final assert.
        record.text = ""

        // an open ticker holds a record 3 s, slides it out and the next one in
        Thread.sleep(3500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("", record.text.toString())
    }
}
