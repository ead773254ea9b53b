/*
 * Checks the two ad-loading overlays. The cash overlay fills its progress bar when completed and
 * calls its completion only once even if asked twice. The template overlay, when set to end
 * itself, closes and calls its completion after the short run time.
 */
package com.quaronia.finevideo.module.adloading

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdLoadingAnimationDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adLoadingOverlayFillsItsProgressAndHandsOnOnceWhenTheAdArrives() {
        var done = 0
        val dialog = CashAdLoadingAnimationDialog(activity, false) { done++ }.apply { showPopupWindow() }
        idle()
        assertTrue(dialog.isShowing)
        // Completing with true fills the bar to its max before dismissing. The second
        // completeAndDismiss finds the overlay already done and does not call the callback again,
        // so done stays 1.
        dialog.completeAndDismiss(true)
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(dialog.binding.pbProgress.max, dialog.binding.pbProgress.progress)
        dialog.completeAndDismiss()
        assertEquals(1, done)
    }

    @Test
    fun autoDismissingOverlayEndsItselfAfterItsShortRun() {
        var done = 0
        val dialog = TemplateAdLoadingAnimationDialog(activity, true, { done++ }, true).apply { showPopupWindow() }
        idle()
        // An overlay of the other kind is shown only to compare tip images: the two kinds must not
        // share the same drawable state.
        val first = CashAdLoadingAnimationDialog(activity).apply { showPopupWindow() }
        idle()
        assertNotSame(first.binding.ivImgTip.drawable.constantState, dialog.binding.ivImgTip.drawable.constantState)
        // Moving the looper clock past SHORT_DURATION by 100 ms lets the auto-dismiss timer fire
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CashAdLoadingAnimationDialog.SHORT_DURATION + 100))
        assertEquals(1, done)
        assertFalse(dialog.isShowing)
    }
}
