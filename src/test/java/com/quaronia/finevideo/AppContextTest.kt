/*
 * Checks that the Robolectric application is the AppContext singleton and that its activity stack
 * follows activities as they are created and destroyed. backToActivity finishes those above the
 * target, and goTo starts the target while finishing what is still on the stack.
 */
package com.quaronia.finevideo

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppContextTest {
    class FirstActivity : Activity()
    class SecondActivity : Activity()
    class ThirdActivity : Activity()

    @Test
    fun applicationStartsAndTheActivityStackFollowsActivities() {
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        assertTrue(AppContext.instance === app)

        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup()
        val third = Robolectric.buildActivity(ThirdActivity::class.java).setup()
        /**
         * SecondActivity is found because nothing has finished yet.
         */
        assertTrue(app.isActivityExist(SecondActivity::class.java))

        app.backToActivity(FirstActivity::class.java)
        assertFalse(first.isFinishing)
        assertTrue(second.get().isFinishing && third.get().isFinishing)
        second.destroy()
        third.destroy()
        /**
         * Once destroyed, ThirdActivity is no longer found; being finished alone was checked just
         * before.
         */
        assertFalse(app.isActivityExist(ThirdActivity::class.java))

        app.goTo(ThirdActivity::class.java)
        assertEquals(ThirdActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        /**
         * goTo also finished the first activity, which was the only one left on the stack.
         */
        assertTrue(first.isFinishing)
    }
}
