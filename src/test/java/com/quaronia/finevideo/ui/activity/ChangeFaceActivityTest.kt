/*
 * Checks the face-change page's two paths. A face picked in the picker (request code 1020,
 * RESULT_OK) is handed back to the caller as the page's own OK result. Tapping select before the
 * material picture has loaded leaves no spinner dialog showing.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.android.synthetic.main.activity_change_face.btn_select_pic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class ChangeFaceActivityTest {
    @Test
    fun changeFaceHandsThePickedFaceBackToTheEditor() {
        // as the expression editor builds it: material url, width, height
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChangeFaceActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "material.png")
            .putExtra(StringDecoder.decode("", ""), 240)
            .putExtra(StringDecoder.decode("", ""), 240)
        val page = Robolectric.buildActivity(ChangeFaceActivity::class.java, intent).setup().get()
        val picked = Intent().putExtra(StringDecoder.decode("", ""), "/faces/face.png")
        // callOnActivityResult feeds the pick straight into onActivityResult, without a real
        // picker. The page must then finish and copy the picked path into its result intent.
        shadowOf(page).callOnActivityResult(1020, Activity.RESULT_OK, picked)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("/faces/face.png", shadowOf(page).resultIntent.getStringExtra(StringDecoder.decode("", "")))
    }

    /** Tapping select before the face's picture has loaded (here it never loads) leaves no loading spinner up. */
    @Test
    fun selectingBeforeThePictureLoadsLeavesNoLoadingSpinner() {
        // Built with no extras, so no material URL or size reaches the page.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChangeFaceActivity::class.java)
        val page = Robolectric.buildActivity(ChangeFaceActivity::class.java, intent).setup().get()
        page.btn_select_pic.performClick()
        // getLatestDialog returns the last dialog created, so a dialog must exist by now, and it
        // must not be showing after the click.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
