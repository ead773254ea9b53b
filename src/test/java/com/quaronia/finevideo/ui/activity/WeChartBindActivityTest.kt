/*
 * Exercises the WeChat binding page. A guest login is saved before each test, and the share API's
 * WeChat account is cleared after it. The first test signs in with an account and expects the page
 * to finish with RESULT_OK and the server to map that account to the user. The second test first
 * taps with no account, then with an account that the server already maps to someone else.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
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
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class WeChartBindActivityTest {
    @get:Rule
    val local = LocalServer()

    @Before
    fun signInAsGuest() = UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

    @After
    fun noWeChatAccount() = UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null)

    private fun open(): WeChartBindActivity = Robolectric.buildActivity(
        WeChartBindActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), WeChartBindActivity::class.java)
    ).setup().get()

    /** The WeChat account the user signs in with is bound to the signed-in account. */
    @Test
    fun bindWeChatBindsTheSignedInWeChatAccountToTheUser() {
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, mapOf("openid" to "o-1", "unionid" to "u-1"))
        val page = open()
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()

        local.await { page.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The server's key is built from the unionid, not the openid: WEIXIN:u-1.
        assertEquals(UserVipManager.getUserId(), local.server.state.thirdPartyAccounts["WEIXIN:u-1"])
    }

    @Test
    fun bindWeChatStopsWhenTheSignInIsCancelledOrTheAccountIsAnotherUsers() {
        val page = open()
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        assertTrue(local.server.state.thirdPartyAccounts.isEmpty())

        // The server already maps u-2 to another value, so this binding must be refused and that
        // entry left as it is.
        local.server.state.thirdPartyAccounts["WEIXIN:u-2"] = "someone else"
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, mapOf("openid" to "o-2", "unionid" to "u-2"))
        page.findViewById<View>(R.id.btn_bind_wechart).performClick()
        local.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("another user") } }
        assertFalse(page.isFinishing)
        assertEquals("someone else", local.server.state.thirdPartyAccounts["WEIXIN:u-2"])
    }
}
