/*
 * Checks the exit confirmation dialog. Each test shows a new dialog over a plain activity and runs
 * the main looper, so work the dialog posts has happened before the asserts. "Stay" must close the
 * dialog and leave the activity running. "Exit" must close it and finish the activity. With no ad
 * fill set up, the ad container must be hidden. The ad network is reset after every test.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the looper after showing, so the dialog is showing and set up before it is checked.
     */
    private fun showDialog(): ExitAppDialog = ExitAppDialog(activity).apply { showPopupWindow(); idle() }

    /**
     * Clears any fill set on the ad network, so ad behaviour does not carry over into the next
     * test.
     */
    @After
    fun tearDown() = AdNetwork.reset()

    @Test
    fun exitConfirmationOnBackStaysOnStayAndEndsTheAppOnExit() {
        val stay = showDialog()
        assertTrue(stay.isShowing)
        stay.contentView.findViewById<TextView>(R.id.tv_btn_stay).performClick()
        idle()
        assertFalse(stay.isShowing)
        // "Stay" only dismisses the dialog; the activity is still running afterwards.
        assertFalse(activity.isFinishing)

        val exit = showDialog()
        exit.contentView.findViewById<TextView>(R.id.tv_btn_exit).performClick()
        idle()
        assertFalse(exit.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun exitDialogHidesItsAdContainerWhenNoAdFills() {
        val dialog = showDialog()
        // This test sets up no ad fill, so the dialog hides its ad container.
        assertEquals(View.GONE, dialog.contentView.findViewById<View>(R.id.fl_ad_container).visibility)
    }
}
