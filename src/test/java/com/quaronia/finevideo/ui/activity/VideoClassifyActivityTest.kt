/*
 * Drives the category list page under Robolectric against the local server from the rule. Each
 * test opens the page for category 1101 and waits for the server's answers. It then scrolls, taps
 * or refreshes, and checks the adapter's data and the views. The extension properties look up the
 * list and its adapter again on every use. scrollTo idles the main looper, so scroll listeners and
 * load-more callbacks have run before the next check. The first page brings 40 items, and the
 * second brings 5 ending with "Homecoming".
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

/**
 * The classify list. Its category id and its source page share one hidden extra key, so the category's id stands
 * for both (the title shows it until the category's name arrives).
 */
@RunWith(RobolectricTestRunner::class)
class VideoClassifyActivityTest {
    @get:Rule
    val local = LocalServer()

    private fun open(classifyId: String): VideoClassifyActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), VideoClassifyActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), classifyId)
        // setup() takes the page through create, start, postCreate, resume and visible, so its
        // first page request is already sent when open returns.
        return Robolectric.buildActivity(VideoClassifyActivity::class.java, intent).setup().get()
    }

    private val VideoClassifyActivity.list: RecyclerView get() = findViewById(R.id.video_list)

    /**
     * The cast throws, rather than giving an empty list, while the list has no adapter.
     */
    private val VideoClassifyActivity.items: List<VideoItem> get() = (list.adapter as VideoListAdapter).data

    private fun VideoClassifyActivity.scrollTo(position: Int) {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun classifyListShowsACategoryPageByPageAsItIsScrolled() {
        val page = open("1101")

        // await is given a block that yields null until the first page has landed.
        local.await { page.items.size.takeIf { it > 0 } }
        assertEquals(40, page.items.size)
        assertEquals("Beach day", page.items[0].name)
        assertEquals("Summer trip", page.findViewById<TextView>(R.id.base_tv_title).text.toString())

        // Index 39 is the last of the first page's 40 items, so reaching it asks for the next
        // page: 40 + 5 = 45.
        page.scrollTo(39)
        local.await { page.items.size.takeIf { it > 40 } }
        assertEquals(45, page.items.size)
        assertEquals("Homecoming", page.items.last().name)
    }

    @Test
    fun aFailedNextPageIsAskedForAgainWhenLoadingMoreIsRetried() {
        // The returned function reports whether the failing second page has been served yet; the
        // wait below uses it.
        val failed = local.failListPageOnce(2)
        val page = open("1101")
        local.await { page.items.size.takeIf { it > 0 } }
        page.scrollTo(39)
        // Waiting for the failure first makes sure the load that follows is the retry under test.
        local.await { failed().takeIf { it } }

        // scrolling back to the end once the failure is in asks for more again
        local.awaitLoadMoreAgain(page.list, 39) { page.items.size }
        assertEquals("Homecoming", page.items.last().name)
    }

    @Test
    fun tappingATemplateOpensTheTemplatePagerAtItsPlace() {
        val page = open("1101")
        local.await { page.list.findViewHolderForAdapterPosition(1) }

        // Position 1 is tapped, so the pager must open at place 1.
        page.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val next = shadowOf(page).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, next.component!!.className)
        // the pager's extras share one hidden key too: the last one put, the template's place among the templates, stays
        assertEquals(1, next.getIntExtra(StringDecoder.decode("", ""), -1))
    }

    @Test
    fun pullingToRefreshStartsAgainFromTheFirstPage() {
        val page = open("1101")
        local.await { page.items.size.takeIf { it > 0 } }
        page.scrollTo(39)
        local.await { page.items.size.takeIf { it > 40 } }

        page.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        // Exactly 40 means the first page replaced the 45 loaded items instead of being added to
        // them.
        local.await { page.items.size.takeIf { it == 40 } }
        assertEquals("Beach day", page.items[0].name)
    }

    @Test
    fun theScrollTopButtonShowsOnceScrolledDownAndGoesBackToTheTop() {
        val page = open("1101")
        local.await { page.items.size.takeIf { it > 0 } }
        val button = page.findViewById<View>(R.id.btn_scroll_top)
        assertEquals(View.GONE, button.visibility)

        page.scrollTo(20)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // Idling runs the scroll back to the top, after which the button hides again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, button.visibility)
    }
}
