/*
 * Checks the baby prediction intro page as it is opened from another activity.
 * `openFromEffectsTab` calls the page's own `start` from a bare host, takes the Intent that
 * Robolectric recorded and builds the page from it, so the page reads exactly the extras its
 * caller put. The tests then tap the start button, expecting the editor to be opened for the same
 * category, and tap the back button, expecting the page to finish.
 */
package com.quaronia.finevideo.module.detail.baby

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.module.making.BabyPredictEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class BabyPredictDetailTest {
    /**
     * A bare activity with nothing of its own, used only as the caller that `start` launches from.
     */
    class Host : AppCompatActivity()

    /**
     * Runs before each test, so the first click in every test is handled the same way whatever ran
     * before it.
     */
    @Before
    fun noRecentClick() {
        acceptTheNextTap()
    }

    /** The detail page as the effects tab opens it for the baby prediction category. */
    private fun openFromEffectsTab(): BabyPredictDetailActivity {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        BabyPredictDetailActivity.start(host, "801")
        // Robolectric only records the Intent and does not launch it, so the page is built from it
        // by hand on the next line.
        val started: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(BabyPredictDetailActivity::class.java, started).setup().get()
    }

    /** O (detail): the intro page's start button opens the editor for the same category. */
    @Test
    fun babyPredictionDetailOpensTheEditorForItsCategory() {
        val page = openFromEffectsTab()

        page.binding.ivStartPredict.performClick()
        val editor = shadowOf(page).nextStartedActivity
        assertEquals(BabyPredictEditActivity::class.java.name, editor.component?.className)
        assertEquals("801", editor.getStringExtra(""))
    }

    @Test
    fun backLeavesTheDetailPage() {
        val page = openFromEffectsTab()
        page.binding.ivBack.performClick()
        // Back finishes the page rather than opening anything.
        assertTrue(page.isFinishing)
    }
}
