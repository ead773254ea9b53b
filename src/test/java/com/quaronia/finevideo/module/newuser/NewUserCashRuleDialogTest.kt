/*
 * Shows the rule popup on a plain activity, idles the main looper so it is up, then taps its known
 * button through the view binding. It idles again so the dismissal has run, then checks that the
 * popup is closed.
 */
package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewUserCashRuleDialogTest {
    @Test
    fun cashProgressRulesCloseOnTheirButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = NewUserCashRuleDialog(activity).apply { showPopupWindow() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        dialog.binding.ivBtnKnown.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
