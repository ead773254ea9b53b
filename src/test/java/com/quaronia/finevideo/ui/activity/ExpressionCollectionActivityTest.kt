/*
 * Opens the expression collection page against the local server. It checks that the page asks for
 * its sorts at the expression page's tab-list path, makes one tab per sort, and that each tab's
 * fragment lists that sort's expressions in order. Views are measured and laid out by hand at
 * 1080x1920 so that list rows exist as view holders. An id the server does not know leaves the tab
 * layout empty and the pager without an adapter.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ApiConfig
import unnamed.StringDecoder

@RunWith(RobolectricTestRunner::class)
class ExpressionCollectionActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Exact 1080 by 1920 specs make the RecyclerView lay out its children. Without a layout pass,
     * findViewHolderForAdapterPosition finds no row.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Finds the fragment whose sortName equals the title in the tab's custom view, so the match
     * holds whatever order the fragment manager lists fragments in. It then waits for items and
     * reads each row's name.
     */
    private fun shownExpressions(activity: ExpressionCollectionActivity, position: Int): List<String> {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExpressionListFragment>()
            .first { it.sortName == activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!
                .customView!!.findViewById<TextView>(R.id.tv_tab_title).text.toString() }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_expression)
        local.await { list.adapter?.itemCount?.takeIf { it > 0 } }
        layout(list)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_diy_name).text.toString()
        }
    }

    @Test
    fun expressionCollectionShowsASortPerTabAndEachSortsExpressions() {
        // as a caller builds it: title, the sort to open and the collection, under the page's (hidden) keys
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExpressionCollectionActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "表情合集")
            .putExtra(StringDecoder.decode("", ""), "502")
            .putExtra(StringDecoder.decode("", ""), "500")
        // Keeps the default sort handler and wraps it, so the response stays the server's own
        // while the requested path is recorded.
        val sorts = local.server.handlers.find("DiySortRequest", "HttpResult<DiySortResponse>")!!
        var asked: String? = null
        local.server.handlers.on("DiySortRequest", "HttpResult<DiySortResponse>") { asked = it.path; sorts(it) }
        val activity = Robolectric.buildActivity(ExpressionCollectionActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(3, local.await { tabs.tabCount.takeIf { it > 0 } })
        // the sorts are the expression page's tab list
        assertEquals("/" + ApiConfig.emotionSlidebarPath, asked)
        layout(activity.window.decorView)

        assertEquals(listOf("比心", "害羞", "晚安"), shownExpressions(activity, 0))

        // Selecting tab 1 must move the pager to page 1. Laying out again lets the newly shown
        // fragment's list create its rows.
        tabs.getTabAt(1)!!.select()
        layout(activity.window.decorView)
        assertEquals(1, activity.findViewById<ViewPager>(R.id.vp_video_list).currentItem)
        assertEquals(listOf("我太难了", "无语"), shownExpressions(activity, 1))
    }

    @Test
    fun expressionCollectionTheServerDoesNotKnowShowsNoTabs() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExpressionCollectionActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), "999")
        val activity = Robolectric.buildActivity(ExpressionCollectionActivity::class.java, intent).setup().get()
        // The sleep gives the sort request time to come back before checking that no tab and no
        // adapter were made from it.
        Thread.sleep(300)
        local.await { true }
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        assertEquals(null, activity.findViewById<ViewPager>(R.id.vp_video_list).adapter)
    }
}
