/*
 * Exercises TemplatePreviewActivity, the page that shows a finished picture, through its save,
 * share and back actions. madeJson writes a small PNG into the cache and wraps its path in
 * FaceMakingInfo JSON. open starts the page through its own start helper and checks the target and
 * request code. It then relaunches the started intent with the JSON under Robolectric and keeps
 * the controller for later lifecycle calls. Each test saves a guest login first, and the ad
 * network is reset afterwards so a queued ad cannot carry into the next test.
 */
package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.utils.FileUtils
import com.yao.guang.ads.AdNetwork
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewActivityTest {
    @get:Rule
    val local = LocalServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A plain activity used only to capture the intent that start produces.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = AdNetwork.reset()

    /**
     * Set by open. The share test uses it to pause and resume the page.
     */
    private lateinit var controller: ActivityController<TemplatePreviewActivity>

    /**
     * Runs tasks posted to the main looper, so clicks and LiveData updates have taken effect
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun madeJson(templateId: String): String {
        val file = File(context.cacheDir, "preview-$templateId.png")
        // An 8x8 PNG gives the page a real file to show, save and share. Its size matches the
        // Pair(8, 8) in the info.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Gson().toJson(
            FaceMakingInfo(
                "Spring walk", templateId, 1, 0, 1, "", "", "", "", "", templateId, "",
                emptyList(), Pair(8, 8), mutableListOf(), false, file.path
            )
        )
    }

    /**
     * The preview page as its callers open it. Its extras' keys are hidden strings that all read as the same key, so
     * the page is given the creation under that key, as the view model reads it.
     */
    private fun open(json: String): TemplatePreviewActivity {
        TemplatePreviewActivity.start(host, json, false, false, 1037)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(TemplatePreviewActivity::class.java.name, started.intent.component?.className)
        assertEquals(1037, started.requestCode)
        val intent = Intent(started.intent).putExtra(StringDecoder.decode("", ""), json)
        controller = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup()
        idle()
        return controller.get()
    }

    /**
     * Returns the activity the page started once it is finishing. The null result keeps the wait
     * going until then.
     */
    private fun awaitFinished(page: TemplatePreviewActivity): Intent =
        local.await { if (page.isFinishing) shadowOf(page).nextStartedActivity else null }

    @Test
    fun previewSavesThePictureToTheGalleryAfterTheRewardAdAndOpensTheCompletedPage() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeJson("1001"))
        assertEquals(View.VISIBLE, page.binding.ivCover.visibility)
        assertEquals(View.VISIBLE, page.binding.tvSaveLimitedTip.visibility)
        // The save directory is counted first, so the later check sees exactly one new picture. A
        // missing directory counts as 0.
        val before = File(FileUtils.getSaveDir()).list()?.size ?: 0

        // no ad: nothing is saved
        page.binding.tvSave.performClick()
        idle()
        assertFalse(page.isFinishing)
        assertEquals(before, File(FileUtils.getSaveDir()).list()?.size ?: 0)

        // Queues a filled ad, so the second save click gets its reward and goes through.
        AdNetwork.fillNext(0, true, "1")
        page.binding.tvSave.performClick()
        val next = awaitFinished(page)
        assertEquals(CompletedActivity::class.java.name, next.component?.className)
        assertEquals(before + 1, File(FileUtils.getSaveDir()).list()!!.size)
        // The server's preview count for template 1001 must reach 1 after the save.
        assertEquals(1, local.await { local.server.state.previewCounts["1001"] })
    }

    @Test
    fun previewSharesThePictureToEveryAppThroughTheShareSheet() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeJson("1002"))

        page.binding.tvShare.performClick()
        // Waits for the share popup, then taps the option that opens the system chooser.
        val sheet = local.await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        sheet.contentView.findViewById<View>(com.quaronia.finevideo.R.id.tv_share_more).performClick()
        idle()
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        // Sharing also writes the picture to a public output path, which must then exist as a
        // file.
        assertTrue(File(page.viewModel.publicOutputFilePath).isFile)

        // back from the chooser, the page stays for another action
        controller.pause().resume()
        assertFalse(page.isFinishing)
    }

    @Test
    fun backOnThePreviewOffersToSaveBeforeGivingUp() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = open(madeJson("1004"))

        page.binding.ivBack.performClick()
        idle()
        // Back shows a retain popup instead of finishing. Only its give-up button ends the page,
        // and it does so with RESULT_CANCELED.
        val retain = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(retain.isShowing)
        assertFalse(page.isFinishing)

        retain.contentView.findViewById<View>(com.quaronia.finevideo.R.id.tv_btn_give_up).performClick()
        idle()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}
