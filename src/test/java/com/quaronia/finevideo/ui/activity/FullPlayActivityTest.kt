/*
 * Logs in as a guest and starts the full-screen player with a video id, a cover URL and a record
 * id as extras. It then checks that the play view gets a play auth from the local server for "77",
 * the value given beside "vod-77". The view must also be in full-screen mode with autoplay on.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.widget.paly.DesPlayView
import kotlinx.android.synthetic.main.actvity_full_start.video_view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.StringDecoder
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class FullPlayActivityTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun fullScreenPlayPlaysTheCloudCreationByItsPlayAuth() {
        // The guest login is stored before the activity is built, so it is already there when the
        // page starts.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        // as the creations list builds it: video id, cover and record id, under hidden keys that read as one key
        val intent = Intent(ApplicationProvider.getApplicationContext(), FullPlayActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "vod-77")
            .putExtra(StringDecoder.decode("", ""), "https://example.invalid/cover.jpg")
            .putExtra(StringDecoder.decode("", ""), "77")
        val page = Robolectric.buildActivity(FullPlayActivity::class.java, intent).setup().get()

        // playAuth stays null until the server's answer is applied, and await keeps polling until
        // it is set.
        val auth = local.await { page.video_view.playAuth }
        assertEquals("77", auth.videoId)
        // Only the prefix is fixed; the rest of the token is left unchecked.
        assertTrue(auth.playAuth!!.startsWith("auth-"))
        assertEquals(DesPlayView.ScreenMode.Full, page.video_view.mCurrentScreenMode)
        assertTrue(page.video_view.autoPlay)
    }
}
