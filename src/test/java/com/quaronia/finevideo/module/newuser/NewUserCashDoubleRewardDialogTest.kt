/*
 * Shows the new-user welcome double-reward popup for 0.30 on a plain activity, checks the money
 * text, then taps confirm. The main looper is idled after showing and after the click, so queued
 * main-thread work has run before the asserts. The callback must have received true exactly once,
 * and the popup must be closed.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserCashDoubleRewardDialogTest {
    @Test
    fun newUserCashWelcomeOffersTheDoubleRewardAndReportsTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        val dialog = NewUserCashDoubleRewardDialog(activity, "0.30") { answers += it }.apply { showPopupWindow() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.30", dialog.contentView.findViewById<android.widget.TextView>(
            com.quaronia.finevideo.R.id.tv_money).text.toString())
        dialog.contentView.findViewById<android.view.View>(com.quaronia.finevideo.R.id.tv_btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(true), answers)
    }
}
