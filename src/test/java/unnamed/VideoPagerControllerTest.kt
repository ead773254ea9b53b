/*
 * Checks VideoPagerController against a LocalServer. Playing an item puts playView into the item's
 * slot, hides the item's cover and fetches the play authorisation for its video id. The tests
 * cover four cases: attaching and detaching the view, the earlier item's cover returning when
 * another item plays, and an authorisation that arrives after detaching being ignored.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class VideoPagerControllerTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun listVideoPlaysInPlaceOfTheCoverByItsPlayAuthAndStopsWhenDetached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = VideoPagerController(activity)
        val slot = FrameLayout(activity)

        // playVideo reports true, and the play view becomes the slot's first child.
        assertTrue(controller.playVideo(slot, 0, "vod-1001", "1001", null, null))
        val view = controller.playView!!
        assertSame(view, slot.getChildAt(0))
        // The play authorisation arrives from the server later, so the test waits until the view
        // has one.
        val auth = local.await { view.playAuth }
        assertEquals("vod-1001", auth.videoId)

        // Detaching empties the slot and leaves the view not playing.
        controller.detachPlayView()
        assertEquals(0, slot.childCount)
        assertFalse(view.isPlaying())
    }

    @Test
    fun playingAnotherItemShowsTheCoverOfTheItemPlayedBefore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = VideoPagerController(activity)
        val firstCover = View(activity)
        val secondCover = View(activity)

        // Each item's cover is hidden while that item plays. Playing item 1 brings item 0's cover
        // back to VISIBLE.
        assertTrue(controller.playVideo(FrameLayout(activity), 0, "vod-1001", "1001", null, firstCover))
        assertEquals(View.GONE, firstCover.visibility)
        assertTrue(controller.playVideo(FrameLayout(activity), 1, "vod-1002", "1002", null, secondCover))

        assertEquals(View.VISIBLE, firstCover.visibility)
        assertEquals(View.GONE, secondCover.visibility)
    }

    @Test
    fun aPlayAuthArrivingAfterTheViewWasDetachedPlaysNothing() {
        // The server's usual handler is kept and wrapped in one that blocks on the latch, so its
        // answer can be held back until after detaching.
        val playAuth = local.server.handlers.find("PlayRequest", "HttpResult<PlayResponse>")!!
        val asked = AtomicBoolean()
        val answer = CountDownLatch(1)
        val answered = AtomicBoolean()
        local.server.handlers.on("PlayRequest", "HttpResult<PlayResponse>") { call ->
            asked.set(true)
            answer.await()
            playAuth(call).also { answered.set(true) }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = VideoPagerController(activity)
        assertTrue(controller.playVideo(FrameLayout(activity), 0, "vod-1001", "1001", null, null))
        val view = controller.playView!!
        // Waits until the request has reached the server before detaching.
        local.await { asked.get().takeIf { it } }

        // The view is detached first, and only then is the held answer let through.
        controller.detachPlayView()
        answer.countDown()
        local.await { answered.get().takeIf { it } }
        // a request sent after it has had its answer too
        local.guestLogin()

        // The late answer is not applied: playAuth stays null and nothing plays.
        assertNull(view.playAuth)
        assertFalse(view.isPlaying())
    }
}
