/*
 * Tests the pinned-notification cash reward popup, whose double button starts the ad path instead
 * of closing the popup. The show helper builds the dialog with a callback that appends each answer
 * to a list, then shows it and idles the looper. acceptTheNextTap is called before every test,
 * before any dialog is built. The tests cover two things: a double answer that arrives while the
 * popup stays up, and a popup that answers at most once however it goes away.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class CommonCashRewardDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun acceptTheFirstTap() = acceptTheNextTap()

    private fun show(answers: MutableList<Boolean>) =
        CommonCashRewardDialog(activity, NewUserCashRewardType.PINNED_NOTIFICATION, "0.30") { answers += it }
            .apply { showPopupWindow(); idle() }

    @Test
    fun entryPointCashRewardAsksForTheDoubleAndStaysUpForItsAd() {
        val answers = mutableListOf<Boolean>()
        val dialog = show(answers)
        assertEquals("0.30", dialog.contentView.findViewById<TextView>(R.id.tv_money).text.toString())
        // The double tap reports true at once, yet the popup stays up while the ad runs.
        dialog.contentView.findViewById<View>(R.id.tv_btn_double).performClick()
        idle()
        assertTrue(dialog.isShowing)
        // The test dismisses the popup by hand, and the final assert shows this adds no second
        // answer after the true.
        dialog.dismiss()
        idle()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun entryPointCashRewardClosedOrReleasedAnswersAtMostOnce() {
        val answers = mutableListOf<Boolean>()
        val closed = show(answers)
        closed.contentView.findViewById<View>(R.id.iv_btn_close).performClick()
        idle()
        assertFalse(closed.isShowing)
        // A second dialog that is released without a tap adds nothing, so the list keeps only the
        // false from the close icon.
        show(answers).apply { release(); idle() }
        assertEquals(listOf(false), answers)
    }
}
