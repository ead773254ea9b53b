/*
 * Checks that refreshing the special-effect banners starts the foreground notification service. It
 * also checks that the banner list is filled from the local server with four titles, in server
 * order. The service start is read from the shadow of the built activity's application.
 */
package com.quaronia.finevideo.module.notification

import android.app.Activity
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SpecialEffectNotifier

@RunWith(RobolectricTestRunner::class)
class PinnedBannerNotificationTest {
    @get:Rule
    val server = LocalServer()

    @Test
    fun pinnedBannerNotificationStartsWithTheServersFourBanners() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        SpecialEffectNotifier.refreshBanners()
        // The await polls until a started service is recorded. The banner titles are read only
        // after that, so the list must already be filled when the service starts.
        val service = server.await { shadowOf(page.application).nextStartedService }
        assertEquals(NiceForegroundService::class.java.name, service.component?.className)
        assertEquals(
            listOf("Old photo comes alive", "Cartoon me", "Swap the face", "Sing a song"),
            SpecialEffectNotifier.banners.map { it.title }
        )
    }
}
