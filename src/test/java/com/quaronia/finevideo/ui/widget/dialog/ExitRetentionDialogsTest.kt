/*
 * Tests the dialogs shown when the user tries to leave: back on the template making page, and the
 * new-user VIP offer. A host activity opens the making page and carries the offer dialogs. tap
 * clicks a view and then idles the main looper, so dismissals and callbacks have run before the
 * checks. Choices records the listener's callbacks in the order they arrive, so each test can
 * check both the choice and the closing.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.TryoutExitListener

/** The "don't leave yet" dialogs, the making page's among them. */
@RunWith(RobolectricTestRunner::class)
class ExitRetentionDialogsTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    class Host : AppCompatActivity()

    /**
     * Built as a field, so every test gets a freshly created and resumed host.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View?) {
        // The !! fails the test at once if the dialog has no such view.
        view!!.performClick()
        idle()
    }

    /** Back while a template is being made: "stay" keeps the page, "leave" closes it. */
    @Test
    fun backWhileMakingAsksBeforeLeavingThePage() {
        val info = FaceMakingInfo(
            "Dancing hall", "5002", 5, 0, 2, "model-5002", "project-5002", "cover", "", "vod-5002", "5002",
            "face-5002", emptyList(), Pair(24, 30), mutableListOf(), true
        )
        // The info travels as JSON, and the page is started for a result with request code 1040.
        TemplateMakingActivity.start(host, Gson().toJson(info), false)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1040, started.requestCode)
        // The page is built from the recorded intent, because Robolectric only records the start
        // and does not launch it.
        val page = Robolectric.buildActivity(TemplateMakingActivity::class.java, started.intent).setup().get()

        page.onBackPressed()
        idle()
        val ask = shadowOf(page.application).latestPopupWindow
        assertTrue(ask.isShowing)
        tap(ask.contentView.findViewById(R.id.tv_dismiss))
        assertFalse(ask.isShowing)
        assertFalse(page.isFinishing)

        page.onBackPressed()
        idle()
        // The second back shows the same dialog instance again rather than building a new one.
        assertSame(ask, shadowOf(page.application).latestPopupWindow)
        tap(ask.contentView.findViewById(R.id.tv_exit))
        assertTrue(page.isFinishing)
    }

    private class Choices : TryoutExitListener {
        val made = ArrayList<String>()

        override fun onConfirm() {
            made += "vip"
        }

        override fun onCancel() {
            made += "give up"
        }

        override fun onDismiss() {
            made += "closed"
        }
    }

    /** The new-user retention offer plays the made video and hears "buy VIP". */
    @Test
    fun newUserRetentionOfferPlaysTheMadeVideoAndTakesTheVipOffer() {
        // A 64-byte file stands for the made video; its path is what the dialog receives.
        val video = tmp.newFile("made.mp4").apply { writeBytes(ByteArray(64)) }
        val choices = Choices()
        // With the true flag and a video path, the dialog shows the video view and hides the cover
        // image.
        val dialog = ExitNewUserGuideBVipDialog(host, video.path, true, choices).apply { showPopupWindow() }
        idle()
        assertEquals(View.VISIBLE, dialog.contentView.findViewById<View>(R.id.video_view).visibility)
        assertEquals(View.GONE, dialog.contentView.findViewById<View>(R.id.iv_cover).visibility)

        tap(dialog.contentView.findViewById(R.id.tv_confirm))
        assertFalse(dialog.isShowing)
        // Confirming calls onConfirm, then onDismiss as the dialog closes.
        assertEquals(listOf("vip", "closed"), choices.made)
    }

    @Test
    fun newUserRetentionOfferShowsAMadePictureAndCanBeGivenUp() {
        val picture = tmp.newFile("made.png")
        // A real 4 by 4 PNG is written, so the file holds a valid picture for the cover.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val choices = Choices()
        val dialog = ExitNewUserGuideBVipDialog(host, picture.path, false, choices, isFaceTemplate = false)
            .apply { showPopupWindow() }
        idle()
        assertEquals(View.VISIBLE, dialog.contentView.findViewById<View>(R.id.iv_cover).visibility)
        assertEquals(View.GONE, dialog.contentView.findViewById<View>(R.id.video_view).visibility)

        tap(dialog.contentView.findViewById(R.id.tv_cancel))
        assertFalse(dialog.isShowing)
        // Giving up calls onCancel, then onDismiss.
        assertEquals(listOf("give up", "closed"), choices.made)
    }
}
