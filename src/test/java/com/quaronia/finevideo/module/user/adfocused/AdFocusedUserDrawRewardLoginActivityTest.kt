/*
 * Exercises the VIP-reward login page as the wheel page opens it, against the LocalServer rule
 * whose state holds the SMS codes and users it issues. Before each test the active network is
 * given internet capability. Each test opens the page through launch(), so its real intent and
 * request code are used, then types into its binding and clicks. requestCode fetches an issued
 * code from the server's smsCodes map. The outcome is read from UserVipManager, the server's
 * users, toasts and the activity result, with nextTap spacing the clicks.
 */
package com.quaronia.finevideo.module.user.adfocused

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserDrawRewardLoginActivityTest {
    @get:Rule
    val local = LocalServer()

    private val phone = "13600136000"
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun online() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the page's code sees a connected
        // device.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // the last tap of an earlier test lies ahead of this test's fresh clock
        acceptTheNextTap()
    }

    /** The login page as the wheel page opens it to claim a VIP reward. */
    private fun openFromWheel(): AdFocusedUserDrawRewardLoginActivity {
        // A plain Activity plays the wheel page; its shadow captures the intent launch() starts.
        val wheel = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdFocusedUserDrawRewardLoginActivity.launch(wheel)
        val started = shadowOf(wheel).nextStartedActivityForResult
        // 1007 is the request code launch() starts the page with.
        assertEquals(1007, started.requestCode)
        return Robolectric.buildActivity(AdFocusedUserDrawRewardLoginActivity::class.java, started.intent).setup().get()
    }

    /**
     * Advances the main looper clock one second and runs what falls due, spacing each click from
     * the previous one.
     */
    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun requestCode(page: AdFocusedUserDrawRewardLoginActivity): String {
        page.binding.etLoginPhone.setText(phone)
        page.binding.tvLoginGetCode.performClick()
        // The code button turns disabled right after the click, which shows the request was taken.
        assertFalse(page.binding.tvLoginGetCode.isEnabled)
        nextTap()
        // await keeps trying until the lambda gives a non-null value, here the code the server
        // stored for this phone.
        return local.await { local.server.state.smsCodes[phone] }
    }

    /** The phone and its SMS code sign the user in to claim the wheel's VIP reward. */
    @Test
    fun wheelRewardLoginWithPhoneAndSmsCodeSignsTheUserIn() {
        val page = openFromWheel()
        page.binding.etLoginPhoneCode.setText(requestCode(page))
        page.binding.ivBtnLogin.performClick()

        // the page's finish() hides the keyboard through a system service named by a hidden string
        runCatching { local.await { UserVipManager.getUserId() } }
        // single() also checks that exactly one user with this phone exists on the server.
        val user = local.server.state.users.values.single { it.phone == phone }
        assertEquals(user.id, UserVipManager.getUserId())
        // RESULT_OK is the result the wheel page receives for the sign-in.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun wheelRewardLoginRefusesAWrongPhoneAMissingCodeAndAWrongCode() {
        val page = openFromWheel()
        // Five digits is not a valid phone, so the code request ends in the phone toast.
        page.binding.etLoginPhone.setText("12345")
        page.binding.tvLoginGetCode.performClick()
        assertEquals(context.getString(R.string.toast_login_input_correct_phone), ShadowToast.getTextOfLatestToast())
        nextTap()

        // A code is requested but not typed, so the login click meets an empty code field.
        requestCode(page)
        page.binding.ivBtnLogin.performClick()
        assertEquals(context.getString(R.string.toast_login_input_correct_code), ShadowToast.getTextOfLatestToast())
        nextTap()

        // A made-up code; the refusal comes back from the server, so the test waits for the
        // failure toast rather than reading it at once.
        page.binding.etLoginPhoneCode.setText("000000")
        page.binding.ivBtnLogin.performClick()
        // takeIf turns any other toast text into null, so waiting goes on until the failure text
        // is the latest.
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == context.getString(R.string.toast_login_faild) } }
        assertEquals(null, UserVipManager.getUserId())
        // The page stays open after a failed login.
        assertFalse(page.isFinishing)
    }
}
