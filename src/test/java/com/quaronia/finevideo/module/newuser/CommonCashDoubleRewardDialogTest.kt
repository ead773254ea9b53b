/*
 * Drives the push-dialog double-reward popup under Robolectric. It checks that the popup shows the
 * amount it was given and reports the user's choice through its callback. Each show builds a fresh
 * dialog on the same activity and idles the main looper, so queued main-thread work has run before
 * any view is looked up. The confirm button reports true and closes the popup; the close icon
 * reports false and closes it too.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonCashDoubleRewardDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The callback appends each answer to the list the test passes in, so one list can collect the
     * answers of several dialogs in the order they came.
     */
    private fun show(answers: MutableList<Boolean>) =
        CommonCashDoubleRewardDialog(activity, NewUserCashRewardType.PUSH_DIALOG, "0.30") { answers += it }
            .apply { showPopupWindow(); idle() }

    @Test
    fun entryPointCashRewardShowsTheMoneyAndAsksForTheDoubleOrKeepsTheSingle() {
        val answers = mutableListOf<Boolean>()
        val doubled = show(answers)
        assertEquals("0.30", doubled.contentView.findViewById<TextView>(R.id.tv_money).text.toString())
        doubled.contentView.findViewById<TextView>(R.id.tv_btn_confirm).performClick()
        idle()
        assertFalse(doubled.isShowing)

        val single = show(answers)
        single.contentView.findViewById<android.view.View>(R.id.iv_btn_close).performClick()
        idle()
        assertFalse(single.isShowing)
        // Both dialogs write to one list, so true followed by false shows that each tap answered
        // exactly once, in tap order.
        assertEquals(listOf(true, false), answers)
    }
}
