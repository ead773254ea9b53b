/*
 * Drives SplashAdActivity under Robolectric and checks what it leaves behind: the ad opportunities
 * AdNetwork records, the show_time and closed values in the "ad_time" preferences, and whether the
 * page is finishing. Each test either queues a fill with AdNetwork.fillNext before building the
 * page or queues none, then drains the main looper so posted callbacks run before the asserts.
 * AdNetwork.reset after every test clears queued fills and recorded opportunities so they can't
 * carry into the next test.
 */
package com.quaronia.finevideo.module.splashad

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EnvConfig

@RunWith(RobolectricTestRunner::class)
class SplashAdActivityTest {
    /**
     * Runs every message already posted to the main looper; asserts made before this would see the
     * page partway through loading or closing its ad.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The same private "ad_time" store the page writes show_time and closed into.
     */
    private fun adPrefs() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("ad_time", Context.MODE_PRIVATE)

    @After
    fun tearDown() = AdNetwork.reset()

    @Test
    fun hotStartSplashAdIsShownWhenFilledAndThePageEndsWhenItCloses() {
        AdNetwork.fillNext(0, false, "3")
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        idle()
        // Exactly one opportunity recorded means the page asked for an ad once.
        assertEquals(1, AdNetwork.getOpportunities().size)
        assertTrue(adPrefs().getLong("show_time", 0L) > 0L)
        assertTrue(adPrefs().getBoolean("closed", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hotStartWithoutAnAdEndsThePageAtOnceWithoutShowingOne() {
        val activity = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        idle()
        assertTrue(activity.isFinishing)
        // With no fill, show_time stays at the 0L default, so nothing was shown.
        assertEquals(0L, adPrefs().getLong("show_time", 0L))
        assertFalse(adPrefs().getBoolean("closed", false))
    }

    /**
     * The app, back from the background, opens the splash ad page; once its ad was shown, the next
     * return within the gap between splash ads opens none.
     */
    @Test
    fun appBackFromTheBackgroundOpensTheSplashAdPageOnceInTheGap() {
        EnvConfig.setPrivacyDialogPending(ApplicationProvider.getApplicationContext(), false) // agreed at the splash
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        page.pause().stop().start() // to the background and back
        val splashAd = shadowOf(page.get()).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, splashAd.component?.className)

        AdNetwork.fillNext(0, false, "3")
        // Runs the splash ad page from the very intent that was started and takes it to
        // destruction, so its show is recorded before the app returns again.
        Robolectric.buildActivity(SplashAdActivity::class.java, splashAd).setup().pause().stop().destroy()
        idle()
        page.stop().start()
        // Null means the second return within the gap started no splash ad page.
        assertNull(shadowOf(page.get()).nextStartedActivity)
    }
}
