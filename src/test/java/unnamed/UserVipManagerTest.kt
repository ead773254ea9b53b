/*
 * Runs UserVipManager against a LocalServer whose state the tests edit directly. It checks that
 * VIP status, the free-material count and the daily flag follow what the server holds.
 * userDetailsAreSaved logs in as a guest, saves the response and idles the main looper, so posted
 * updates such as vipLiveData1 land before the asserts. The test re-runs it after each server
 * change.
 */
package unnamed

import android.os.Looper
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserVipManagerTest {
    @get:Rule
    val local = LocalServer()

    private fun userDetailsAreSaved() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun vipStateFollowsThePaidOrdersOnTheServer() {
        userDetailsAreSaved()
        assertFalse(UserVipManager.isVipActive())
        assertFalse(UserVipManager.vipLiveData1.value!!)
        assertTrue(UserVipManager.shouldShowVipAd())

        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)
        // An order that has been placed but not paid leaves VIP off. Only paying it turns VIP on
        // and stops the VIP ad.
        val order = local.server.state.placeOrder(user, "vip_week")
        userDetailsAreSaved()
        assertFalse(UserVipManager.isVipActive())

        local.server.state.pay(order.id)
        userDetailsAreSaved()
        assertTrue(UserVipManager.isVipActive())
        assertTrue(UserVipManager.vipLiveData1.value!!)
        assertFalse(UserVipManager.shouldShowVipAd())
        // Run through local.call, so its answer is in before isNewUserSubscribed is checked.
        local.call { UserVipManager.fetchFancyConfig() }
        assertTrue(UserVipManager.isNewUserSubscribed())
    }

    @Test
    fun freeMaterialUsesComeFromTheServerAndAreUsedUpThere() {
        userDetailsAreSaved()
        UserVipManager.fetchFreeMaterialNum()
        assertEquals(3, local.await { UserVipManager.getFreeMaterialCount().takeIf { it > 0 } })

        // The guest starts at 3 uses. One use brings the count to 2, both locally and on the
        // server.
        assertEquals(2, local.call { UserVipManager.consumeFreeMaterialCount() })
        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)
        assertEquals(2, user.freeMaterialNum)

        // the server refuses when no use is left: the local count stays
        user.freeMaterialNum = 0
        assertEquals(2, local.call { UserVipManager.consumeFreeMaterialCount() })
    }

    @Test
    fun theDailyFlagIsAskedUntilItIsSetAndThenKeptForTheDay() {
        userDetailsAreSaved()
        assertFalse(local.call { UserVipManager.fetchDailyFlag() })

        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)
        user.signedInDay = local.server.state.today()
        assertTrue(local.call { UserVipManager.fetchDailyFlag() })

        // Once the flag has been read as true, it stays true even after the server's signedInDay
        // no longer matches today.
        user.signedInDay = -1
        assertTrue(local.call { UserVipManager.fetchDailyFlag() })
    }
}
