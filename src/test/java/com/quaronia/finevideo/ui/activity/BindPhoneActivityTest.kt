/*
 * Runs the phone-binding page against the local server with a signed-in guest. One helper types a
 * number, asks for an SMS code and waits until the server has stored one, and another types that
 * code and submits it. The tests check that a correct code binds the phone on the server and in
 * the saved login. They also check that a wrong code or a second phone is refused with a toast,
 * and that the rebind flag lets a second phone through.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.LocalServer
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityTest {
    @get:Rule
    val local = LocalServer()

    private val phone = "13900139000"

    @Before
    fun signInAsGuest() {
        // Gives the active network the internet capability, so code that asks ConnectivityManager
        // about the connection sees one.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
    }

    private fun open(rebind: Boolean): BindPhoneActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BindPhoneActivity::class.java)
            .putExtra("", rebind)
        return Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
    }

    private fun requestCode(page: BindPhoneActivity, number: String): String {
        page.binding.etLoginPhone.setText(number)
        page.binding.tvLoginGetCode.performClick()
        assertFalse(page.binding.tvLoginGetCode.isEnabled)
        // A disabled get-code button shows the request was sent. The code itself is read from the
        // server's state, keyed by the phone number.
        return local.await { local.server.state.smsCodes[number] }
    }

    private fun submit(page: BindPhoneActivity, code: String) {
        page.binding.etLoginPhoneCode.setText(code)
        page.binding.btnBind.performClick()
    }

    private fun bind(page: BindPhoneActivity, number: String) = submit(page, requestCode(page, number))

    /** The guest account gets the phone whose SMS code was typed, and the page closes with OK. */
    @Test
    fun bindPhoneWithTheSmsCodeBindsItToTheSignedInAccount() {
        val page = open(rebind = false)
        bind(page, phone)

        local.await { page.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val user = local.server.state.users.values.single { it.id == UserVipManager.getUserId() }
        assertEquals(phone, user.phone)
        assertEquals(phone, UserVipManager.getLoginResponse()?.phone)
    }

    @Test
    fun bindingRefusesAWrongCodeAndASecondPhoneUnlessRebinding() {
        val wrong = open(rebind = false)
        val code = requestCode(wrong, phone)
        submit(wrong, "000000")
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("wrong code") } }
        assertFalse(wrong.isFinishing)

        // The same page accepts the real code after a wrong one, so a refused submit leaves the
        // sent code usable.
        submit(wrong, code)
        local.await { wrong.isFinishing.takeIf { it } }

        val second = open(rebind = false)
        bind(second, "13700137000")
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("bound already") } }
        assertFalse(second.isFinishing)

        // The refused attempt above already left a code stored for this number. Without clearing,
        // requestCode would return that old code at once instead of waiting for the new request.
        local.server.state.smsCodes.clear()
        val rebind = open(rebind = true)
        bind(rebind, "13700137000")
        local.await { rebind.isFinishing.takeIf { it } }
        assertTrue(local.server.state.users.values.any { it.phone == "13700137000" })
    }
}
