/*
 * Covers the template-make cash reward popup. A guest signs in, the config is fetched, the
 * TEMPLATE_MAKE reward is claimed, and its amount opens the dialog. Doubling goes through the
 * AdNetwork stub. AdNetwork.fillNext queues one ad so the double tap can complete, and the second
 * popup then shows the doubled sum. Without a queued fill, the dialog stays up with a toast and
 * the single reward stands. AdNetwork.reset after each test drops any unused fill so it cannot
 * leak into the next test.
 */
package com.quaronia.finevideo.module.newuser

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class NewUserCashMakeRewardDialogTest {
    @get:Rule
    val local = LocalServer()

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun acceptTheFirstTap() = acceptTheNextTap()

    @After
    fun dropFills() = AdNetwork.reset()

    /** The preview's start: a signed-in user, the campaign config, and the make's reward claimed. */
    private fun makeReward(): NewUserCashMakeRewardDialog {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        idle()
        // The config must be cached before the reward is claimed. The !! relies on TEMPLATE_MAKE
        // paying 0.30 to a fresh user.
        local.call { NewUserCashActivityMgr.requestConfig() }
        val reward = local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE) }!!
        return NewUserCashMakeRewardDialog(activity, reward).apply { show(); idle() }
    }

    @Test
    fun templateMakeCashRewardDoublesThroughAWatchedAdAndGoesOnMaking() {
        val dialog = makeReward()
        assertEquals("0.30", dialog.contentView.findViewById<TextView>(R.id.tv_money).text.toString())

        AdNetwork.fillNext(1, true, "10")
        dialog.contentView.findViewById<View>(R.id.tv_btn_double).performClick()
        // local.await polls until a window holding the go-to-make button is on screen; that window
        // is the follow-up popup with the doubled amount.
        val goMake = local.await { findShown<View>(R.id.iv_btn_go_to_make) }
        assertFalse(dialog.isShowing)
        // The follow-up popup shows 0.60, the single 0.30 doubled, and the cached total matches
        // it.
        assertEquals("0.60", findShown<TextView>(R.id.tv_money)!!.text.toString())
        assertEquals(0.60, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)

        goMake.performClick()
        idle()
        // Going on to make finishes the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun templateMakeCashRewardStaysSingleWhenNoAdFills() {
        val dialog = makeReward()
        // No fill is queued in this test, so the double tap gets no ad.
        dialog.contentView.findViewById<View>(R.id.tv_btn_double).performClick()
        idle()
        assertTrue(dialog.isShowing)
        // The dialog stays up, and the toast gives the no-ad message.
        assertEquals(activity.getString(R.string.cash_ad_unavailable), ShadowToast.getTextOfLatestToast())
        // A fresh config fetch from the server still reports 0.30, so nothing beyond the single
        // reward was paid.
        assertEquals(0.30, local.call { NewUserCashActivityMgr.requestConfig() }!!.userCashMoney, 0.001)
    }
}
