/*
 * Exercises NewUserCashActivityMgr against a LocalServer rule. A guest signs in, the campaign
 * config is fetched and cached, and rewards are claimed by entry type. Network calls go through
 * local.call. The cached config is read back to see that each paid reward updated the user's cash
 * total without a fresh fetch. The tests pin an order: config before a type counts as enabled, a
 * single reward before its double, and each payout only once.
 */
package com.quaronia.finevideo.module.newuser

import android.os.Looper
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class NewUserCashActivityMgrTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Every test starts from a guest login saved through UserVipManager, and the looper is idled
     * so any main-thread work the login queues has run before the manager is called.
     */
    private fun signIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cashActivityManagerCachesTheConfigAndPaysAnEntryPointRewardOnce() {
        signIn()
        // Nothing is cached before requestConfig, so even PUSH_DIALOG, which the server enables,
        // reads as disabled here.
        assertFalse(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.PUSH_DIALOG))
        val config = local.call { NewUserCashActivityMgr.requestConfig() }!!
        assertTrue(NewUserCashActivityMgr.isUserStatusOn())
        assertTrue(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.PUSH_DIALOG))
        assertFalse(NewUserCashActivityMgr.isRewardEnabled(NewUserCashRewardType.NEW_USER))
        // A fresh user starts at zero cash.
        assertEquals(0.0, config.userCashMoney, 0.0)

        // The first PUSH_DIALOG claim pays 0.30, and the cached total moves from 0.0 to 0.30
        // without another config fetch.
        assertEquals("0.30", local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.PUSH_DIALOG) })
        assertEquals(0.30, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)
        // A second claim for the same type yields null instead of paying again.
        assertNull(local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.PUSH_DIALOG) })
    }

    @Test
    fun cashDoubleIsPaidOnlyOnceAndOnlyAfterItsReward() {
        signIn()
        // Asking for the double before the single reward of that type is refused with null.
        assertNull(local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true) })
        assertEquals("0.30", local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER) })
        // The double returns 0.60 and the cached total is also 0.60. So 0.60 is the doubled
        // amount, and the double adds 0.30 on top of the single 0.30.
        assertEquals("0.60", local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true) })
        assertEquals(0.60, NewUserCashActivityMgr.getCachedConfig()!!.userCashMoney, 0.001)
        // Once paid, the double is refused again with null.
        assertNull(local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true) })
    }
}
