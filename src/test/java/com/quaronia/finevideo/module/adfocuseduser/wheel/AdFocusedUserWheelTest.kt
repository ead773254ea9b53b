/*
 * Exercises the ad-focused user wheel against the local server. The view model fetches the
 * activity config and the next announced reward, then a draw asks the server for the reward and
 * fetches the config again. A guest is signed in and stored before each test, so the wheel
 * requests carry that user. The last test drives the reward dialog's buttons with no server
 * involved.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel

import android.app.Activity
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelNormalRewardDialog
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserWheelTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Runs before each test. It stores the guest login so that later requests use its token and
     * user id.
     */
    @Before
    fun signIn() = UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

    /** A draw gives the reward the wheel announced, counts the draw and adds the times cards. */
    @Test
    fun wheelDrawGivesTheAnnouncedRewardAndCountsTheDraw() {
        val vm = AdFocusedUserWheelVM()
        // local.call runs the suspending fetch on an unconfined coroutine and turns the main
        // looper until it returns, so the config fields are set on the next line.
        local.call { vm.fetchConfigs() }
        // Values captured before the draw so they can be compared with the refetched config
        // afterwards.
        val announced = vm.nextRewardConfig!!
        val draws = vm.activityConfig!!.remainDraw
        val cards = vm.activityConfig!!.freeUseMaterial

        // The reward returned must be the type that was announced. With the server's setup for a
        // new guest, that is a single times card worth 1.
        val reward = local.call { vm.requestReward(false) }!!
        assertEquals(announced.type, reward.type)
        assertEquals(AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type, reward.type)
        assertEquals(1, reward.awardNum)
        // the page's config is fetched again after the draw
        assertEquals(draws - 1, vm.activityConfig!!.remainDraw)
        // The single card adds one free use, so freeUseMaterial rises by exactly 1, as remainDraw
        // falls by 1.
        assertEquals(cards + 1, vm.activityConfig!!.freeUseMaterial)
    }

    @Test
    fun wheelDrawIsRefusedWhenNoDrawIsLeft() {
        val vm = AdFocusedUserWheelVM()
        // Sets the server-side record of the signed-in user to 10 draws made. The test expects
        // this to leave none, so hasRemainingDraw is false and requestReward yields null instead
        // of a reward.
        local.server.state.users.values.single { it.id == UserVipManager.getUserId() }.drawsMade = 10
        local.call { vm.fetchConfigs() }
        assertFalse(vm.hasRemainingDraw(vm.activityConfig!!))
        assertNull(local.call { vm.requestReward(false) })
    }

    /** The times-card pop-up's buttons lead back to the wheel page: one more draw, the doubled reward, close. */
    @Test
    fun wheelRewardPopUpButtonsReachTheWheelPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val taps = mutableListOf<String>()
        // The dialog is built directly on a plain activity with a twice-times-card reward. Only
        // the listener wiring is checked, not the amounts shown.
        val dialog = AdFocusedUserWheelNormalRewardDialog(
            activity, AdFocusedUserWheelReward(2, 1, 3, 0, AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type, 2), 2, 1,
            object : AdFocusedUserWheelNormalRewardDialog.RewardDialogListener {
                override fun onOneMoreTime() { taps += "again" }
                override fun onMultiTimes() { taps += "double" }
                override fun onClose() { taps += "close" }
            }, ""
        )
        // The content view exists without showing the popup, so clicks go straight to the listener
        // in the order tapped.
        val content = dialog.contentView
        content.findViewById<android.view.View>(com.quaronia.finevideo.R.id.iv_btn_one_more_time).performClick()
        content.findViewById<android.view.View>(com.quaronia.finevideo.R.id.iv_btn_multi_times).performClick()
        content.findViewById<android.view.View>(com.quaronia.finevideo.R.id.iv_btn_close).performClick()
        assertEquals(listOf("again", "double", "close"), taps)
    }
}
