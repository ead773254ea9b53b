/*
 * Shows a BaseBottomSheetFragment subclass in a plain AppCompatActivity. It checks that the
 * content view is already inflated when initView runs, that initData follows, and that the
 * subtitle is the first child of the sheet's root, above the layout. It also checks that the
 * dismiss callback runs when the sheet is dismissed.
 */
package com.quaronia.finevideo.base

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseBottomSheetFragmentTest {

    class Host : AppCompatActivity()

    class Sheet : BaseBottomSheetFragment() {
        val calls = mutableListOf<String>()
        override fun getLayoutId() = R.layout.dialog_draft_tip_layout
        override fun getSubtitle(): String? = "Keep the draft?"
        override fun initView() {
            // Records true only if the content view is already inflated when initView runs.
            calls += "initView:" + (getContentView()?.findViewById<TextView>(R.id.tv_left) != null)
            setDismissCallback(object : DismissCallback {
                override fun dismiss() { calls += "dismissed" }
            })
        }
        override fun initData() { calls += "initData" }
    }

    @Test
    fun sheetShowsItsLayoutUnderItsSubtitleAndReportsItsDismissal() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val sheet = Sheet()

        sheet.show(host.supportFragmentManager, null)
        // show commits the fragment asynchronously, and idling the main looper runs the
        // transaction and creates the view.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("initView:true", "initData"), sheet.calls)
        assertNotNull(sheet.view?.findViewById<TextView>(R.id.tv_title))
        // The subtitle is the root's first child, placed above the layout's own views.
        assertEquals("Keep the draft?", ((sheet.view as android.view.ViewGroup).getChildAt(0) as TextView).text)

        sheet.dismissAllowingStateLoss()
        // The dismissal is also posted, so the looper is idled again before the callback is
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals("dismissed", sheet.calls.last())
    }
}
