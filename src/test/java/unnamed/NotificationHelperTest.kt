/*
 * Checks that NotificationHelper.launchSplashActivity, the notification's tap target, starts
 * SplashActivity in a new task and passes the app's package name as a string extra.
 */
package unnamed

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.module.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun notificationTapOpensTheAppAtItsSplashInANewTask() {
        NotificationHelper.launchSplashActivity(app)
        // Robolectric records activity starts instead of performing them, and nextStartedActivity
        // hands back the earliest recorded intent.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component!!.className)
        assertEquals(app.packageName, started.getStringExtra(""))
        // A start from an application context, not an activity, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
