package com.quaronia.finevideo.module

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.camera.dialog.NoFaceDetectedDialog
import com.quaronia.finevideo.module.detail.face.FaceDetailAddPortraitDialog
import com.quaronia.finevideo.module.detail.face.FaceDetailUploadPhotoDialog
import com.quaronia.finevideo.module.detail.face.remain.FaceDetailRemainDialog
import com.quaronia.finevideo.module.preview.TemplatePreviewRetainDialog
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import razerdp.basepopup.BasePopupWindow
import unnamed.PreferenceStore
import unnamed.RewardAdGate

/**
 * The dialogs that are steps of the template jobs (detail pager, camera, preview, face-swap editor), each shown
 * over a page as its own page shows it, with the choices it offers. The making page's exit dialog is in
 * ExitRetentionDialogsTest.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateStepDialogsTest {
    class Host : AppCompatActivity()

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : BasePopupWindow> shown(dialog: T): T = dialog.apply { showPopupWindow(); idle() }

    private fun tap(dialog: BasePopupWindow, id: Int) {
        dialog.contentView.findViewById<View>(id).performClick()
        idle()
    }

    /** A, on back from a locked template: unlock by ad, or really leave; each offer counts towards the daily limit. */
    @Test
    fun lockedTemplateRetainDialogOffersTheAdUnlockOrLeaving() {
        val chosen = ArrayList<String>()
        val listener = object : FaceDetailRemainDialog.FaceDetailRemainDialogListener {
            override fun onUnlock() {
                chosen += "unlock"
            }

            override fun onRealClose() {
                chosen += "close"
            }
        }
        repeat(RewardAdGate.DAILY_LIMIT - 1) {
            val dialog = shown(FaceDetailRemainDialog(host, listener))
            tap(dialog, R.id.tv_remain_unlock)
            assertFalse(dialog.isShowing)
        }
        assertFalse(RewardAdGate.isDailyLimitReached())
        val last = shown(FaceDetailRemainDialog(host, listener))
        tap(last, R.id.tv_remain_close)
        assertEquals(List(RewardAdGate.DAILY_LIMIT - 1) { "unlock" } + "close", chosen)
        assertTrue(RewardAdGate.isDailyLimitReached())
    }

    @Test
    fun theFirstRetainOfferOfANewDayCountsFromOne() {
        val listener = object : FaceDetailRemainDialog.FaceDetailRemainDialogListener {
            override fun onUnlock() {}

            override fun onRealClose() {}
        }
        repeat(RewardAdGate.DAILY_LIMIT) { shown(FaceDetailRemainDialog(host, listener)).dismiss() }
        assertTrue(RewardAdGate.isDailyLimitReached())
        // the offers were made the day before
        PreferenceStore.putInt("reward_ad_gate_day", PreferenceStore.getInt("reward_ad_gate_day") - 1)
        shown(FaceDetailRemainDialog(host, listener))
        assertFalse(RewardAdGate.isDailyLimitReached())
    }

    /** A, before the first portrait: add one, which leads to the upload choices, or close. */
    @Test
    fun addPortraitAndUploadPhotoDialogsReportTheUsersChoice() {
        val chosen = ArrayList<String>()
        val add = shown(FaceDetailAddPortraitDialog(host, object : FaceDetailAddPortraitDialog.AddPortraitListener {
            override fun onAdd() {
                chosen += "add"
            }

            override fun onClose() {
                chosen += "close add"
            }
        }))
        tap(add, R.id.ll_add)
        tap(add, R.id.iv_btn_close)
        assertFalse(add.isShowing)

        val upload = shown(FaceDetailUploadPhotoDialog(host, object : FaceDetailUploadPhotoDialog.UploadPhotoListener {
            override fun onClose() {
                chosen += "close upload"
            }

            override fun onTakePhoto() {
                chosen += "camera"
            }

            override fun onSelectFromAlbum() {
                chosen += "album"
            }
        }, translateBg = true))
        assertEquals(Color.TRANSPARENT, (upload.contentView.findViewById<View>(R.id.fl_bg).background as ColorDrawable).color)
        tap(upload, R.id.ll_btn_take_photo)
        tap(upload, R.id.ll_btn_select_from_album)
        assertTrue(upload.isShowing)
        tap(upload, R.id.iv_btn_close)
        assertFalse(upload.isShowing)
        assertEquals(listOf("add", "close add", "camera", "album", "close upload"), chosen)
    }

    /** A and H: removing a face or a result asks first; only "remove" removes. */
    @Test
    fun removeImageDialogRemovesOnlyOnRemove() {
        var removed = 0
        val cancel = shown(AIFacePreviewRemoveImgDialog(host) { removed++ })
        tap(cancel, R.id.tv_cancel)
        assertFalse(cancel.isShowing)
        assertEquals(0, removed)

        val remove = shown(AIFacePreviewRemoveImgDialog(host) { removed++ })
        tap(remove, R.id.tv_remove)
        assertFalse(remove.isShowing)
        assertEquals(1, removed)
    }

    /** B: no face in the photo; confirming goes back to the camera preview. */
    @Test
    fun noFaceDetectedDialogReturnsToTheCamera() {
        var confirmed = 0
        val dialog = shown(NoFaceDetectedDialog(host) { confirmed++ })
        tap(dialog, R.id.tv_confirm)
        assertEquals(1, confirmed)
        assertFalse(dialog.isShowing)
    }

    /** E, on back from the preview: "save" keeps the creation (giving up is in TemplatePreviewActivityTest). */
    @Test
    fun previewRetainDialogSaveSavesInsteadOfGivingUp() {
        val chosen = ArrayList<String>()
        val dialog = shown(TemplatePreviewRetainDialog(host, { chosen += "give up" }, { chosen += "save" }))
        tap(dialog, R.id.tv_btn_save)
        assertEquals(listOf("save"), chosen)
        assertFalse(dialog.isShowing)
    }

    /** H, on back from the face-swap editor: reselect a picture, cancel, or quit the page; no draft button there. */
    @Test
    fun faceSwapBackSheetReselectsCancelsOrQuits() {
        var reselected = 0
        fun sheet() = VideoEffectPreviewBackDialog.create({ reselected++ }, true).also {
            it.show(host.supportFragmentManager, null)
            idle()
        }

        val first = sheet()
        assertEquals(View.GONE, first.requireView().findViewById<View>(R.id.tv_save_to_draft).visibility)
        first.requireView().findViewById<View>(R.id.tv_reselect_picture).performClick()
        idle()
        assertEquals(1, reselected)
        assertFalse(first.isAdded)

        val second = sheet()
        second.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        assertFalse(second.isAdded)
        assertFalse(host.isFinishing)

        sheet().requireView().findViewById<View>(R.id.tv_quit).performClick()
        assertTrue(host.isFinishing)
        assertEquals(1, reselected)
    }

    /** The system makes the face-swap back sheet again with its page (a rotation): still without the draft button. */
    @Test
    fun faceSwapBackSheetComesBackWhenItsPageIsMadeAgain() {
        val page = Robolectric.buildActivity(Host::class.java).setup()
        VideoEffectPreviewBackDialog.create({}, true).show(page.get().supportFragmentManager, null)
        idle()

        page.recreate()
        idle()
        val again = page.get().supportFragmentManager.fragments.single() as VideoEffectPreviewBackDialog
        assertEquals(View.GONE, again.requireView().findViewById<View>(R.id.tv_save_to_draft).visibility)
    }
}
