/*
 * Robolectric tests of phone login against the LocalServer rule. openLogin gives the device an
 * active network with the internet capability, then builds the page with EXTRA_FROM_LOGIN_CHECK
 * set. requestCode types the phone number, taps get-code, and reads the code the server keeps for
 * that number. nextTap advances the main looper clock by one second between taps. The first test
 * logs in with the real code and the agreement ticked. The second test leaves the agreement
 * unticked and sends a wrong code, so the agreement dialog appears first and the error toast
 * follows.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.widget.dialog.ReadAgreementDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * The server's smsCodes map is keyed by this number, and its users are searched by it.
     */
    private val phone = "13800138000"

    private fun openLogin(): LoginActivity {
        // The network capabilities are set before the page is built, so that setup already sees
        // them.
        val cm = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra(LoginActivity.EXTRA_FROM_LOGIN_CHECK, true)
        // the last tap of an earlier test lies ahead of this test's fresh clock
        acceptTheNextTap()
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * Runs the main-looper tasks that come due within the next second of its clock; the tests call
     * it between two taps.
     */
    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun requestCode(page: LoginActivity): String {
        page.binding.etLoginPhone.setText(phone)
        // Get-code is enabled once a phone number is in the field, and it turns off after the tap
        // (checked next).
        assertTrue(page.binding.tvLoginGetCode.isEnabled)
        page.binding.tvLoginGetCode.performClick()
        assertFalse(page.binding.tvLoginGetCode.isEnabled)
        // The block answers null until the server holds a code for this number; the returned value
        // is a non-null String.
        return local.await { local.server.state.smsCodes[phone] }
    }

    /** Phone login: SMS code from the server, agreement ticked, logged in as the phone's account. */
    @Test
    fun phoneLoginWithTheSmsCodeSignsTheUserIn() {
        val page = openLogin()
        val code = requestCode(page)
        nextTap()
        page.binding.etLoginPhoneCode.setText(code)
        // Ticking the box directly means the agreement dialog of the second test never appears
        // here.
        page.binding.cbLoginBottomTips.isChecked = true
        page.binding.tvConfirm.performClick()

        // the page's finish() hides the keyboard through a system service named by a hidden string
        runCatching { local.await { UserVipManager.getUserId() } }
        // single throws unless exactly one stored user has this phone.
        val user = local.server.state.users.values.single { it.phone == phone }
        assertEquals(user.id, UserVipManager.getUserId())
        // The page finishes with RESULT_OK for the screen that asked for the login.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun loginAsksForTheAgreementAndReportsAWrongCode() {
        val page = openLogin()
        requestCode(page)
        nextTap()
        // "000000" stands for a wrong code: the test expects the server to answer that the code is
        // wrong.
        page.binding.etLoginPhoneCode.setText("000000")
        // The agreement box is unticked here, so this tap shows ReadAgreementDialog instead of
        // logging in.
        page.binding.tvConfirm.performClick()
        // The cast throws if the latest dialog is of any other class.
        val dialog = ShadowDialog.getLatestDialog() as ReadAgreementDialog
        assertTrue(dialog.isShowing)

        nextTap()
        // Agreeing ticks the box (checked next) and lets the pending login go on with the wrong
        // code.
        dialog.findViewById<android.view.View>(com.quaronia.finevideo.R.id.tv_agree).performClick()
        assertTrue(page.binding.cbLoginBottomTips.isChecked)
        // The block answers null until the latest toast mentions the wrong code.
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("wrong code") } }
        // No user id is saved after the rejected code.
        assertEquals(null, UserVipManager.getUserId())
    }
}
