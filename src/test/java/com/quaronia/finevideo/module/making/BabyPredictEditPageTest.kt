/*
 * Drives the baby prediction editor as a running page under Robolectric, signed in against the
 * local test server. Each test opens the editor from a throwaway host activity and feeds parent
 * photos back through the picker's result. It then taps the start button and checks which page is
 * launched and with which request code. The photos are small generated JPEGs in a temporary
 * folder. Started activities are drained from both Robolectric queues, so later checks see only
 * new starts.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.UserVipManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class BabyPredictEditPageTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Bare activity that only calls the editor's start method, so the editor's intent can be read
     * from its shadow.
     */
    class Host : AppCompatActivity()

    @Before
    fun signIn() {
        // Runs before each test and stores a fresh guest session, so the editor and its VIP checks
        // have a signed-in user.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("") // the photo permission, allowed before
    }

    /**
     * Called right before every performClick in this file.
     */
    private fun noRecentClick() =
        acceptTheNextTap()

    /**
     * Writes an 18 by 22 JPEG named after the parent and returns it as a picker entry with its
     * real path, size and modification time.
     */
    private fun photo(name: String, shade: Int): LocalFile {
        val file = tmp.newFile("$name.jpg")
        ImageIO.write(BufferedImage(18, 22, BufferedImage.TYPE_INT_RGB).apply {
            // Red is the shade, green grows with x and blue with y; at the far corner x = 17 and y
            // = 21 give green 153 and blue 189, so no channel passes 255.
            for (y in 0 until 22) for (x in 0 until 18) setRGB(x, y, (shade shl 16) or (x * 9 shl 8) or y * 9)
        }, "jpg", file)
        return LocalFile(file.absolutePath, file.length(), file.lastModified())
    }

    /** The editor as the baby prediction detail page opens it. */
    private fun openFromDetail(): BabyPredictEditActivity {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        BabyPredictEditActivity.start(host, "801")
        val page = Robolectric.buildActivity(BabyPredictEditActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(host).nextStartedActivityForResult // the starts seen so far are read
        return page
    }

    /** Taps a parent's frame and picks [file] in the photo picker. */
    private fun pick(page: BabyPredictEditActivity, frame: android.view.View, file: LocalFile) {
        noRecentClick()
        frame.performClick()
        ShadowLooper.idleMainLooper()
        // The frame tap must start the photo picker for a result with request 1028, and that
        // result then carries [file] back as if it were chosen.
        val picker = shadowOf(page).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, picker.intent.component?.className)
        assertEquals(1028, picker.requestCode)
        // Robolectric records a start-for-result in its plain queue too; popping that entry keeps
        // the picker out of later nextStartedActivity checks, such as the null check in the
        // missing-file test.
        shadowOf(page).nextStartedActivity
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("", file))
        ShadowLooper.idleMainLooper()
    }

    private fun becomeVip() {
        // Pays for a VIP week on the server, then signs in again so the stored login carries the
        // VIP state.
        local.payVipWeek(UserVipManager.getUserId()!!)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
    }

    /** O (edit): a VIP picks both parents' photos and a girl; the prediction opens the result page with it. */
    @Test
    fun babyPredictionEditorPredictsFromBothParentsAndOpensTheResult() {
        becomeVip()
        val page = openFromDetail()
        val father = photo("father", 40)
        val mother = photo("mother", 200)
        pick(page, page.binding.flFather, father)
        pick(page, page.binding.flMother, mother)
        // takeIf turns false into null, so the block yields nothing until both photos are set and
        // the category's templates have loaded.
        local.await { page.viewModel.isReadyToPredict().takeIf { it } } // the category's templates arrived
        noRecentClick()
        page.binding.flGirl.performClick()
        noRecentClick()
        page.binding.ivStartPredict.performClick()

        // The prediction is not finished at the tap, so the test waits for the result page to be
        // started.
        val result = local.await { shadowOf(page).nextStartedActivityForResult }
        assertEquals(BabyPredictCompletedActivity::class.java.name, result.intent.component?.className)
        assertEquals(1031, result.requestCode)
        val info = Gson().fromJson(result.intent.getStringExtra(""), BabyPredictInfo::class.java)
        assertEquals(father.path to mother.path, info.fatherFilePath to info.motherFilePath)
        assertTrue(info.isSelectGirl)
        assertTrue(File(info.completedFilePath).length() > 0)

        shadowOf(page).receiveResult(result.intent, Activity.RESULT_OK, null) // saved on the result page
        assertTrue(page.isFinishing)
    }

    @Test
    fun withoutVipThePredictionIsLockedBehindTheUnlockPage() {
        // Without becomeVip the guest from signIn has no VIP, so the start tap opens the unlock
        // page with request 1041 instead of predicting.
        val page = openFromDetail()
        pick(page, page.binding.flFather, photo("father", 40))
        pick(page, page.binding.flMother, photo("mother", 200))
        local.await { page.viewModel.isReadyToPredict().takeIf { it } }
        noRecentClick()
        page.binding.ivStartPredict.performClick()
        val unlock = shadowOf(page).nextStartedActivityForResult
        assertEquals(BabyPredictVipOrAdUnLockPageActivity::class.java.name, unlock.intent.component?.className)
        assertEquals(1041, unlock.requestCode)
    }

    @Test
    fun aPhotoThatIsNotAFileIsRefusedAndThePredictionWaitsForBothParents() {
        val page = openFromDetail()
        // gone.jpg is never created in the temporary folder, so the picked entry names no file on
        // disk.
        pick(page, page.binding.flFather, LocalFile(File(tmp.root, "gone.jpg").path, 0, 0))
        assertNull(page.viewModel.isReadyToPredict().takeIf { it })
        noRecentClick()
        page.binding.ivStartPredict.performClick()
        // The null check holds only because pick also drained the picker's plain start entry.
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
