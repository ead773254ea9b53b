/*
 * Checks the two exits of NicePushActivity, each on a freshly built activity. Tapping the notice
 * image starts MainActivity with a true boolean extra and finishes the popup. The close button
 * finishes it without starting anything.
 */
package com.quaronia.finevideo.module.pushdialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.quaronia.finevideo.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NicePushActivityTest {

    @Test
    fun pushPopupTapOpensHomeWithThePushFlagAndCloseEndsIt() {
        val tapped = Robolectric.buildActivity(NicePushActivity::class.java).setup().get()
        tapped.binding.ivNotice.performClick()
        val home = shadowOf(tapped).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // The key is not checked, only that at least one extra reads as true.
        assertTrue(home.extras!!.keySet().any { home.getBooleanExtra(it, false) })
        assertTrue(tapped.isFinishing)

        val closed = Robolectric.buildActivity(NicePushActivity::class.java).setup().get()
        closed.binding.ivBtnClose.performClick()
        assertTrue(closed.isFinishing)
        assertEquals(null, shadowOf(closed).nextStartedActivity)
    }
}
