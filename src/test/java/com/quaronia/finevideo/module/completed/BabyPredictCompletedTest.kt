/*
 * Covers the baby-prediction result page, which is opened for a result with a BabyPredictInfo
 * serialised to JSON. The info holds the parents' photos, the made picture, two sets of face,
 * model and project ids, and the gender made first. Tapping the other gender either asks the
 * server for it, for a VIP, or first opens the unlock page, whose result is handed back to the
 * page. The view model's two file paths and its selectGirl flag carry the page's state from tap to
 * tap.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.yao.guang.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.UserVipManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BabyPredictCompletedTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * An empty AppCompatActivity that starts the result page for a result.
     */
    class Host : AppCompatActivity()

    private lateinit var host: Host

    @Before
    fun signIn() {
        // Resets ad and login state, so each test starts as a fresh guest with no queued ads.
        AdNetwork.reset()
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    /**
     * Writes an 18×22 JPEG whose red is the given shade, with green x*9 and blue y*9. The largest
     * values are green 153 and blue 189, and the shades 40, 200 and 120 keep the three photos
     * apart.
     */
    private fun photo(name: String, shade: Int): String {
        val file = tmp.newFile("$name.jpg")
        ImageIO.write(BufferedImage(18, 22, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 22) for (x in 0 until 18) setRGB(x, y, (shade shl 16) or (x * 9 shl 8) or y * 9)
        }, "jpg", file)
        return file.absolutePath
    }

    /** The result page as the editor opens it, with the prediction of the gender [girl] made already. */
    private fun openFromEditor(girl: Boolean): BabyPredictCompletedActivity {
        // Arguments in order: the father, mother and made photo paths, then two id triples, then
        // whether the made prediction is a girl.
        val info = BabyPredictInfo(
            photo("father", 40), photo("mother", 200), photo("made", 120),
            "face-8001", "model-8001", "project-8001", "face-8002", "model-8002", "project-8002", girl
        )
        BabyPredictCompletedActivity.start(host, Gson().toJson(info))
        val started = shadowOf(host).nextStartedActivityForResult
        // The result page is started with request code 1031.
        assertEquals(1031, started.requestCode)
        val page = Robolectric.buildActivity(BabyPredictCompletedActivity::class.java, started.intent).setup().get()
        // Runs work posted during set-up before any view is checked.
        ShadowLooper.idleMainLooper()
        return page
    }

    /** O (result): a VIP asks for the other gender, sees it predicted and saves it; the page closes saved. */
    @Test
    fun babyPredictionResultPredictsTheOtherGenderAndSavesIt() {
        local.payVipWeek(UserVipManager.getUserId()!!)
        // A fresh login is saved after paying, so the stored user state includes the VIP week.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openFromEditor(girl = true)
        assertEquals(View.VISIBLE, page.binding.ivFatherPreview.visibility)
        // The girl result made before opening is kept, to show below that it is reused.
        val girl = page.viewModel.girlCompletedFilePath

        page.binding.flBoy.performClick()
        // Waits for the boy file to exist with content; length() is 0 for a missing file.
        val boy = local.await { page.viewModel.boyCompletedFilePath?.takeIf { File(it).length() > 0 } }
        assertFalse(page.viewModel.selectGirl)
        // The predicted picture has the same 18×22 size as the input photos.
        assertEquals(18 to 22, ImageIO.read(File(boy)).let { it.width to it.height })

        page.binding.flGirl.performClick() // made already: shown again without asking the server
        assertTrue(page.viewModel.selectGirl)
        // The path is unchanged, so no new girl picture was made.
        assertEquals(girl, page.viewModel.girlCompletedFilePath)

        page.binding.ivSave.performClick()
        // Saving closes the page with RESULT_OK.
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun withoutVipTheOtherGenderIsUnlockedByAnAdFirst() {
        // A non-VIP user starts with a boy made; tapping girl opens the unlock page instead of
        // predicting.
        val page = openFromEditor(girl = false)
        page.binding.flGirl.performClick()
        val unlock = shadowOf(page).nextStartedActivityForResult
        assertEquals(BabyPredictVipOrAdUnLockPageActivity::class.java.name, unlock.intent.component?.className)
        assertEquals(1041, unlock.requestCode)
        // No girl picture exists before the unlock.
        assertEquals(null, page.viewModel.girlCompletedFilePath)

        AdNetwork.fillNext(1, true, "10")
        // Builds the unlock page from the recorded intent, with an ad already queued for it.
        val unlockPage = Robolectric.buildActivity(BabyPredictVipOrAdUnLockPageActivity::class.java, unlock.intent)
            .setup().get()
        ShadowLooper.idleMainLooper()
        unlockPage.binding.ivBtnWatchAd.performClick()
        local.await { unlockPage.isFinishing.takeIf { it } }
        // The unlock page's result code and intent are handed back as the system would, and that
        // starts the girl prediction.
        shadowOf(page).receiveResult(unlock.intent, shadowOf(unlockPage).resultCode, shadowOf(unlockPage).resultIntent)

        val girl = local.await { page.viewModel.girlCompletedFilePath?.takeIf { File(it).length() > 0 } }
        // The girl picture is a separate file from the boy's.
        assertNotEquals(page.viewModel.boyCompletedFilePath, girl)
        assertTrue(page.viewModel.selectGirl)
    }
}
