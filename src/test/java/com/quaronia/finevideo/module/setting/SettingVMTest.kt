/*
 * Tests SettingVM.logout directly. A saved guest login is logged out, the result LiveData must
 * report true, and the server must no longer resolve the old access token. The same user id must
 * then hold a different token. The main looper is idled after the login is saved, so work posted
 * by the save finishes first.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import android.os.Looper
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingVMTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun logoutEndsTheSessionSignsInAsGuestAgainAndReports() {
        val first = local.guestLogin()
        UserVipManager.saveLoginResponse(first, true, true)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = SettingVM()
        var result: Boolean? = null
        // observeForever needs no lifecycle owner. result stays null until logout reports, so
        // await keeps polling until then.
        vm.logoutResult.observeForever { result = it }

        vm.logout(activity)
        assertEquals(true, local.await { result })
        assertEquals(null, local.server.state.userByToken(first.accessToken!!))
        assertNotEquals(first.accessToken, local.server.state.users.getValue(first.userId!!).token)
    }
}
