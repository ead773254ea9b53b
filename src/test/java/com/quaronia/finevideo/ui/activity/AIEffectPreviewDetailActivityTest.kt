/*
 * Drives the style pager in Robolectric and checks what a user sees. The pager takes its two
 * styles from the intent, its toolbar follows the page shown, and a page's try button starts the
 * preview with that style's classify URL and lock type. A second test goes through the static
 * start that callers use, and there the pager shows the template-error toast instead.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The AI-effect style pager: one page a style, the toolbar names the style shown, and a page's button opens the
 * effect's preview with that style and its lock.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectPreviewDetailActivityTest {
    /**
     * Two styles of one effect. Index 0 is free (lock 0, cartoon_1) and index 1 has lock type 1
     * and cartoon_2, so moving to page 1 changes both the title and the lock.
     */
    private val styles = arrayListOf(
        AIEffectClassifyInfoItem(1, "101", "", "", "Comic", "", 0, "cartoon_1", 0, 21),
        AIEffectClassifyInfoItem(1, "102", "", "", "Anime", "", 1, "cartoon_2", 0, 21)
    )

    /**
     * Reads the title through the toolbar's own text view, which the tests expect to change
     * whenever the pager's page changes.
     */
    private fun title(page: AIEffectPreviewDetailActivity) =
        page.binding.tbToolbar.findViewById<TextView>(R.id.tv_toolbar_title).text.toString()

    @Test
    fun swipingTheStylesRenamesThePageAndAStyleOpensItsPreview() {
        // the pager reads its styles under its (hidden) extra key; the start position shares that key, so only the
        // styles are given here
        val intent = Intent(RuntimeEnvironment.getApplication(), AIEffectPreviewDetailActivity::class.java)
            .putParcelableArrayListExtra("", styles)
        val page = Robolectric.buildActivity(AIEffectPreviewDetailActivity::class.java, intent).setup().get()
        assertEquals(2, page.binding.vpTemplateDetail.adapter!!.count)
        assertEquals("Comic", title(page))

        // Setting currentItem fires the pager's page-change handling, and idling the main looper
        // lets any posted title update run before the checks.
        page.binding.vpTemplateDetail.currentItem = 1
        ShadowLooper.idleMainLooper()
        assertEquals("Anime", title(page))
        assertEquals(1, page.viewModel.trackInfo.lockType)

        // Clicks the try button inside the second fragment, the page holding the Anime style, so
        // the adapter must already have created both pages.
        page.findViewById<TextView>(R.id.tv_btn_try).let { page.supportFragmentManager.fragments[1].requireView().findViewById<TextView>(R.id.tv_btn_try) }.performClick()
        val preview = shadowOf(page).nextStartedActivity
        assertEquals(AIEffectPreviewActivity::class.java.name, preview.component?.className)
        assertEquals("cartoon_2", preview.getStringExtra(AIEffectPreviewVM.KEY_SPECIFY_CLASSIFY_URL))
        assertEquals(1, preview.getIntExtra("lockType", 0))
    }

    @Test
    fun thePagerOpenedAsItsCallersOpenItSaysTheTemplateCantBeOpened() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AIEffectPreviewDetailActivity.start(host, styles, 1)
        val page = Robolectric.buildActivity(AIEffectPreviewDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(page.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())
    }
}
