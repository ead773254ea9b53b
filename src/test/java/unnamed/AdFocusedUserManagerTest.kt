/*
 * Checks, against a local server with a saved guest login, that AdFocusedUserManager fetches
 * business info and lucky-wheel settings and keeps a disk copy equal to each answer. Once the
 * server is stopped, the business info must still come back equal to the cached copy, while the
 * wheel config comes back null.
 */
package unnamed

import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdFocusedUserManagerTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun businessInfoAndLuckyWheelComeFromTheServer() {
        // Every manager call in these tests follows a saved guest login.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

        val info = local.call { AdFocusedUserManager.getBusinessInfo() }!!
        assertTrue(info.adFocusedUser)
        assertEquals(10, info.drawNum)
        assertEquals(info, AdFocusedUserManager.getBusinessInfoFromDisk())

        val wheel = local.call { AdFocusedUserManager.getWheelConfig() }!!
        assertEquals(10, wheel.remainDraw)
        assertEquals(6, wheel.lotteryResponses!!.size)
        // The win config is expected to name the first of the six prizes.
        assertEquals(wheel.lotteryResponses!![0].name, wheel.winConfigResponse.name)
        assertEquals(wheel, AdFocusedUserManager.getWheelConfigFromDisk())
    }

    @Test
    fun whenTheServerFailsTheBusinessInfoComesFromTheCacheAndTheWheelIsNone() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val info = local.call { AdFocusedUserManager.getBusinessInfo() }

        local.server.stop()
        assertEquals(info, local.call { AdFocusedUserManager.getBusinessInfo() })
        assertNull(local.call { AdFocusedUserManager.getWheelConfig() })
    }
}
