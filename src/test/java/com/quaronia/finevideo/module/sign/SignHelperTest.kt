/*
 * Checks SignHelper's daily sign-in against the server: fetching the config, taking today's reward
 * once, doubling it once, and refusing a double before today's sign-in. Each test saves a guest
 * login and idles the looper first. local.call returns each SignHelper result, and a refused
 * request comes back as null.
 */
package com.quaronia.finevideo.module.sign

import android.os.Looper
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignConfigManager
import unnamed.SignHelper
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SignHelperTest {
    @get:Rule
    val local = LocalServer()

    private fun signIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dailySignInPaysTodaysRewardOnceThenItsDoubleOnce() {
        signIn()
        val before = local.call { SignHelper.fetchSignConfig() }!!
        assertTrue(SignConfigManager.isSignEnabled())
        assertFalse(SignHelper.isTodayCompleted())
        assertEquals(0, before.signDay)
        // Under the fetched config, day 1 pays 0.10 and day 7 pays 1.00.
        assertEquals("0.10", SignHelper.getDayReward(before.signDay + 1, before))
        assertEquals("1.00", SignHelper.getDayReward(7, before))

        // Taking today's reward returns 0.10, marks the day done and raises signDay from 0 to 1.
        // Taking it again returns null.
        assertEquals("0.10", local.call { SignHelper.receiveSignReward() })
        val after = local.call { SignHelper.fetchSignConfig() }!!
        assertTrue(SignHelper.isTodayCompleted())
        assertEquals(1, after.signDay)
        assertEquals("0.10", after.signMoney)
        assertNull(local.call { SignHelper.receiveSignReward() })

        // The double pays another 0.10, so signMoney becomes 0.10 + 0.10 = 0.20. A second double
        // returns null.
        assertEquals("0.10", local.call { SignHelper.receiveSignReward(true) })
        assertEquals("0.20", local.call { SignHelper.fetchSignConfig() }!!.signMoney)
        assertNull(local.call { SignHelper.receiveSignReward(true) })
    }

    @Test
    fun signInDoubleNeedsTodaysSignInFirst() {
        signIn()
        // Without today's sign-in the double is refused, and signMoney stays at 0.00.
        assertNull(local.call { SignHelper.receiveSignReward(true) })
        assertEquals("0.00", local.call { SignHelper.fetchSignConfig() }!!.signMoney)
    }
}
