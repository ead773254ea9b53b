/*
 * Launches SplashActivity as the launcher would and follows the cold start: a privacy dialog on
 * first run, an optional splash ad, then MainActivity. Every launched controller is kept so
 * tearDown can pause, stop and destroy it, and the ad network is reset after each test.
 * agreeToPrivacy waits for the latest AlertDialog and clicks its positive button.
 */
package com.quaronia.finevideo.module.splash

import android.app.AlertDialog
import android.content.Intent
import com.quaronia.finevideo.http.LocalServer
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AppState
import com.quaronia.finevideo.ui.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class ColdStartTest {
    @get:Rule
    val server = LocalServer()

    /**
     * Controllers from launch, kept for tearDown.
     */
    private val launched = mutableListOf<ActivityController<SplashActivity>>()

    @After
    fun tearDown() {
        // a closed splash page releases its video player, whose thread would otherwise run on into later tests
        launched.forEach { it.pause().stop().destroy() }
        AdNetwork.reset()
    }

    private fun launch() = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().also { launched += it }

    private fun agreeToPrivacy() {
        // The as? cast gives null until an AlertDialog exists, which keeps await polling.
        val dialog = server.await { ShadowAlertDialog.getLatestAlertDialog() as? AlertDialog }
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun coldStartAsksForPrivacyOnFirstRunThenOpensHomeWhenNoSplashAdFills() {
        val splash = launch()
        // Before the privacy terms are agreed, the splash starts nothing.
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        agreeToPrivacy()

        val home = server.await { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // With no ad queued, the ad container stays empty and the splash finishes. The channel
        // comes from the server's launch config.
        assertEquals(0, splash.get().binding.flStartAdContainer.childCount)
        assertTrue(splash.get().isFinishing)
        // the launch config from the server set the channel
        assertEquals("official", AppState.channel)
    }

    @Test
    fun coldStartShowsTheSplashAdWhenItFillsAndOpensHomeWhenItCloses() {
        // A queued ad fills the splash. Its view in the container carries an AdNetwork.LoadedAd
        // tag, and exactly one ad opportunity is recorded.
        AdNetwork.fillNext(0, false, "5")
        val splash = launch()
        agreeToPrivacy()

        val home = server.await { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, home.component?.className)
        val adView = splash.get().binding.flStartAdContainer.getChildAt(0)
        assertTrue(adView.tag is AdNetwork.LoadedAd)
        assertEquals(1, AdNetwork.getOpportunities().size)
    }

    @Test
    fun privacyIsAskedOnlyOnTheFirstRun() {
        val first = launch()
        agreeToPrivacy()
        server.await { shadowOf(first.get()).nextStartedActivity }
        // The first run's dialog is remembered. The second launch reaches home while the latest
        // dialog is still the same object, so no new privacy dialog was shown.
        val asked = ShadowAlertDialog.getLatestAlertDialog()

        val second = launch()
        val home = server.await { shadowOf(second.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog())
    }
}
