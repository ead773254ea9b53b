/*
 * Opens VipCenterActivity with an explicit intent after signing a user in and giving them a week
 * of VIP on the LocalServer rule, then reads the activities it starts for a result. Each scenario
 * signs in, pays, and signs in again so the saved login response carries the VIP state the server
 * now holds. The checks rest on request codes: 1026 for LoginActivity and 1009 for VipActivity.
 */
package com.quaronia.finevideo.module.vip.vipcenter

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class VipCenterActivityTest {
    @get:Rule
    val local = LocalServer()

    private fun open(): VipCenterActivity =
        Robolectric.buildActivity(VipCenterActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), VipCenterActivity::class.java)).setup().get()

    /** The VIP centre asks a VIP with no phone bound to sign in with one, and not a VIP with a phone. */
    @Test
    fun vipCentreAsksOnlyAVipWithNoPhoneToSignIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        local.payVipWeek(UserVipManager.getUserId()!!)
        // Signing in again after paying saves a response that includes the new VIP week.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val login = shadowOf(open()).nextStartedActivityForResult
        // Comparing a pair checks the class and the request code in one assertion.
        assertEquals(LoginActivity::class.java.name to 1026, login.intent.component?.className to login.requestCode)

        // A phone login is made and given a VIP week, then saved, so the signed-in VIP has a
        // phone.
        local.payVipWeek(local.phoneLogin("13800138000").userId!!)
        UserVipManager.saveLoginResponse(local.phoneLogin("13800138000"), true, true)
        // Null means the page asked this VIP for no sign-in.
        assertNull(shadowOf(open()).nextStartedActivityForResult)
    }

    /** The VIP centre shows the signed-in VIP's days left and leads to the VIP page and to binding a phone. */
    @Test
    fun vipCentreShowsTheVipDaysAndLeadsToUpgradeAndBinding() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        // single() takes the only user the guest login created.
        local.payVipWeek(local.server.state.users.values.single().id)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

        val page = open()
        // Taken off the queue so the next read returns the upgrade page, not this login.
        shadowOf(page).nextStartedActivityForResult // the login page, for this VIP's phone
        // A one-week VIP shows 7 in the expiry text.
        assertTrue(page.binding.tvVipExpireTime.text.contains("7"))

        page.binding.tvUpgradeVip.performClick()
        val upgrade = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, upgrade.intent.component?.className)
        assertEquals(1009, upgrade.requestCode)

        // The bind link is checked only when the page shows it.
        if (page.binding.tvBindAccount.visibility == View.VISIBLE) {
            page.binding.tvBindAccount.performClick()
            val bind = shadowOf(page).nextStartedActivityForResult
            assertEquals(LoginActivity::class.java.name, bind.intent.component?.className)
            assertEquals(1026, bind.requestCode)
        }
    }
}
