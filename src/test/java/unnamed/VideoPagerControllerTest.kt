package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPagerControllerTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun listVideoPlaysInPlaceOfTheCoverByItsPlayAuthAndStopsWhenDetached() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = VideoPagerController(activity)
        val slot = FrameLayout(activity)

        assertTrue(controller.playVideo(slot, 0, "vod-1001", "1001", null, null))
        val view = controller.playView!!
        assertSame(view, slot.getChildAt(0))
        val auth = local.await { view.playAuth }
        assertEquals("vod-1001", auth.videoId)

        controller.detachPlayView()
        assertEquals(0, slot.childCount)
        assertFalse(view.isPlaying())
    }
}
