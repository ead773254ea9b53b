package com.quaronia.finevideo.module.sign

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.http.LocalServer
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignHelper
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SignDialogJobsTest {
    @get:Rule
    val local = LocalServer()

    @After
    fun dropFills() = AdNetwork.reset()

    /**
     * The daily sign-in board, opened as the home screen opens it with the server's sign-in config,
     * for a user who has not signed in today. It sets up its buttons and the 7-day board and asks for the reward ad,
     * then paints the "receive" button with a hidden colour: Color.parseColor("") refuses it, so the board stops
     * there (SignDialog.updateUi, SignDialog.kt:421 or 426) before it is shown. The reward it leads to is in
     * SignRewardDialogTest.
     */
    @Test
    fun dailySignInBoardStopsAtTheReceiveButtonsHiddenColour() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val config = local.call { SignHelper.fetchSignConfig() }!!
        assertFalse(SignHelper.isTodayCompleted())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val stop = runCatching {
            SignDialog(activity, "", config).showPopupWindow()
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue(stop.toString(), stop is StringIndexOutOfBoundsException)
        val trace = stop!!.stackTrace.map { it.methodName }
        assertTrue(trace.toString(), "updateUi" in trace && "onViewCreated" in trace)
    }
}
