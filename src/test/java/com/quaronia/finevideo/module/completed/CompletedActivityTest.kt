/*
 * Checks the completed page for a made picture. Opening it records the creation locally and counts
 * the making on the server, and the watermark can be removed only after a reward ad. Each test
 * saves a guest login, builds a FaceMakingInfo around an 8×8 PNG in the cache folder, and starts
 * the page from a bare host through CompletedActivity.start. The ad network is reset after each
 * test so queued ads do not carry over. idle() runs the main looper so posted ad and dialog work
 * finishes before the asserts.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.yao.guang.ads.AdNetwork
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.LitePalSupport
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class CompletedActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * JUnit creates a new instance for each test, so every test gets its own host.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = AdNetwork.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A picture made from template [templateId], as the making pages hand it on. */
    private fun madeInfo(templateId: String, videoType: Int, hasWatermark: Boolean): FaceMakingInfo {
        // The file name carries the template id, so each test writes its own picture.
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "made-$templateId.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // templateId fills two positions and the picture path fills two; videoType and
        // hasWatermark are the values the tests vary.
        return FaceMakingInfo(
            "Spring walk", templateId, 1, 0, videoType, "", "", "", "", "", templateId, "",
            emptyList(), Pair(8, 8), mutableListOf(), false, file.path, file.path,
            FaceMakingExportType.STORE_TO_DCIM, hasWatermark
        )
    }

    private fun open(info: FaceMakingInfo, isPreview: Boolean = false): CompletedActivity {
        CompletedActivity.start(host, Gson().toJson(info), isPreview)
        // Checks that the start helper really targeted CompletedActivity before the page is built
        // from the intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CompletedActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(CompletedActivity::class.java, intent).setup().get()
    }

    @Test
    fun completedPageRecordsTheCreationAndCountsTheMakingOnTheServer() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeInfo("1001", 1, false))

        // Waits for the server's count for this template; a value of 1 shows the making was
        // counted once when the page opened.
        assertEquals(1, local.await { local.server.state.makeCounts["1001"] })
        // Waited for like the count, until a row with this template id exists.
        val record = local.await {
            LitePalSupport.records(UploadVideo::class.java).map { it as UploadVideo }.firstOrNull { it.templateId == "1001" }
        }
        assertEquals("Spring walk", record.title)
        assertEquals(2002, record.creationType)
        assertEquals(View.VISIBLE, page.binding.ivCover.visibility)
        // With no watermark, the remove button is hidden.
        assertEquals(View.GONE, page.binding.ivRemoveWatermark.visibility)

        page.binding.ivBack.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun watermarkGoesOnlyAfterTheRewardAdWasWatched() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeInfo("2001", 2, true))
        assertEquals(View.VISIBLE, page.binding.ivRemoveWatermark.visibility)

        // no ad fills: the watermark stays
        page.binding.ivRemoveWatermark.performClick()
        // Lets the unfilled ad request finish, so the state checked afterwards is final.
        idle()
        assertEquals(View.VISIBLE, page.binding.ivRemoveWatermark.visibility)
        // The flag is set only by a rewarded ad, so it stays false here.
        assertFalse(page.viewModel.needsWatermarkRemoval)

        // a reward ad fills: watched to its end, the watermark goes
        AdNetwork.fillNext(0, true, "1")
        page.binding.ivRemoveWatermark.performClick()
        idle()
        // The click opened watermarkDialog; its watch button shows the queued ad, and the reward
        // sets the flag and hides the button.
        page.watermarkDialog!!.binding.flBtnWatchAd.performClick()
        idle()
        assertTrue(page.viewModel.needsWatermarkRemoval)
        assertEquals(View.GONE, page.binding.ivRemoveWatermark.visibility)
    }

    /** The remove-watermark dialog tells its page once, as it closes, whether the ad was watched to its reward. */
    @Test
    fun removeWatermarkDialogReportsAWatchedAdOnce() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeInfo("2002", 2, true))
        val reports = mutableListOf<Boolean>()
        AdNetwork.fillNext(0, true, "1")
        // The dialog is built directly, with a callback that records each report in order.
        val dialog = RemoveWatermarkAdDialog(page) { reports += it }.also { it.showPopupWindow() }
        idle()
        dialog.binding.flBtnWatchAd.performClick()
        idle()
        // The dialog closes itself after the ad.
        assertFalse(dialog.isShowing)
        assertEquals(listOf(true), reports)

        // an ad closed before it earned its reward removes nothing
        AdNetwork.fillNext(0, false, "1")
        val early = RemoveWatermarkAdDialog(page) { reports += it }.also { it.showPopupWindow() }
        idle()
        early.binding.flBtnWatchAd.performClick()
        idle()
        // The second dialog reports false; the list holds exactly one report per dialog.
        assertEquals(listOf(true, false), reports)
    }
}
