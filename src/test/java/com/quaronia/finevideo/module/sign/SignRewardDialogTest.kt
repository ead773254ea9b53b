/*
 * Tests the reward dialog shown after today's sign-in. signedInToday saves a guest login, takes
 * today's reward, fetches the updated config and shows SignRewardDialog with the coin amount. With
 * an ad queued, its bottom button doubles the reward and closes the dialog, after which another
 * shown view holds the same button. With no ad, the dialog stays up and the money stays single.
 * acceptTheNextTap runs before each test, and the ad network is reset after it.
 */
package com.quaronia.finevideo.module.sign

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.newuser.findShown
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignHelper
import unnamed.UserVipManager
import java.time.Duration
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class SignRewardDialogTest {
    @get:Rule
    val local = LocalServer()

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun acceptTheFirstTap() = acceptTheNextTap()

    @After
    fun dropFills() = AdNetwork.reset()

    /** Today's sign-in taken, as the sign-in dialog does once its ad closes; its reward dialog is up. */
    private fun signedInToday(): SignRewardDialog {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        idle()
        val coin = local.call { SignHelper.receiveSignReward() }!!
        val config = local.call { SignHelper.fetchSignConfig() }!!
        return SignRewardDialog(activity, "", coin, config).apply { showPopupWindow(); idle() }
    }

    @Test
    fun dailySignInRewardDoublesThroughAWatchedAd() {
        AdNetwork.fillNext(1, true, "10")
        val dialog = signedInToday()
        // The right label shows 1.00 and the left one 0.20 for a reward of 0.10.
        assertEquals("1.00", dialog.contentView.findViewById<TextView>(R.id.tv_money_right).text.toString())
        assertEquals("0.20", dialog.contentView.findViewById<TextView>(R.id.tv_money_left).text.toString())

        dialog.contentView.findViewById<View>(R.id.fl_btn_bottom_btn).performClick()
        // Advances the clock past the loading animation's short duration plus 100 ms, then waits
        // until the dialog is no longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CashAdLoadingAnimationDialog.SHORT_DURATION + 100))
        local.await { if (dialog.isShowing) null else true }
        val doubled = local.call { SignHelper.fetchSignConfig() }!!
        // signMoney is 0.20, so the 0.10 reward was paid twice, and the day stays completed.
        assertEquals("0.20", doubled.signMoney)
        assertTrue(SignHelper.isTodayCompleted())
        // After the dialog closes, a shown view holds the seventh-day amount 1.00 and an attached
        // bottom button.
        assertEquals("1.00", findShown<TextView>(R.id.tv_money_seventh)!!.text.toString())
        assertTrue(findShown<View>(R.id.fl_btn_bottom_btn)!!.isAttachedToWindow)
    }

    @Test
    fun dailySignInRewardStaysSingleWhenNoAdFills() {
        val dialog = signedInToday()
        // No ad is queued, so the tap leaves the dialog showing and signMoney at 0.10. The close
        // button then dismisses it.
        dialog.contentView.findViewById<View>(R.id.fl_btn_bottom_btn).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals("0.10", local.call { SignHelper.fetchSignConfig() }!!.signMoney)
        dialog.contentView.findViewById<View>(R.id.iv_btn_close).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }
}
