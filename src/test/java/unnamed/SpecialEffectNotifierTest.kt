package unnamed

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The big-picture notification: the background banner comes from the server, and the notification
 * would be posted through the system service that [SpecialEffectNotifier] names by a hidden string. That name is ""
 * here, so getSystemService answers null and the notification stops there, before anything is posted.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialEffectNotifierTest {
    @get:Rule
    val local = LocalServer()

    private val page = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val notifications = page.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun bigPictureNotificationTakesTheServersBackgroundAndStopsAtTheHiddenServiceName() {
        SpecialEffectNotifier.backgroundPicUrl = ""
        SpecialEffectNotifier.refreshBanners()
        val background = local.await { SpecialEffectNotifier.backgroundPicUrl?.takeIf { it.isNotEmpty() } }
        assertTrue(background.endsWith("/home/notify/background.png"))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())

        assertThrows(NullPointerException::class.java) { SpecialEffectNotifier.showBigImageNotification() }
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun noBigPictureNotificationWithoutABackground() {
        SpecialEffectNotifier.backgroundPicUrl = ""
        SpecialEffectNotifier.showBigImageNotification()
        assertEquals(0, shadowOf(notifications).size())
    }

    @Test
    fun theForegroundServiceCheckFindsNoServiceUnderTheHiddenName() {
        assertFalse(SpecialEffectNotifier.isForegroundServiceRunning(page))
    }
}
