/*
 * Robolectric tests of the template category page against the LocalServer rule. Small helpers
 * build the page from an intent, read its list and the VideoListAdapter data, and read text views.
 * tap scrolls to an item, clicks it, and returns the intent the page started. The tests seed make
 * counts in the server state, then check the topic's header and count, paging of 40 items, a retry
 * after a failed second page, and which detail page each tapped template opens.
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
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder

/**
 * The template category (topic) page. Its extras (the topic's id, the new-list flag, the suggestion flag) share one
 * hidden key.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCategoryActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Every extra in these tests goes under this one key.
     */
    private val key = StringDecoder.decode("", "")

    private fun open(intent: Intent): VideoCategoryActivity =
        Robolectric.buildActivity(VideoCategoryActivity::class.java, intent).setup().get()

    private fun intent() = Intent(ApplicationProvider.getApplicationContext(), VideoCategoryActivity::class.java)

    private val VideoCategoryActivity.list: RecyclerView get() = findViewById(R.id.video_list)

    private val VideoCategoryActivity.items: List<VideoItem> get() = (list.adapter as VideoListAdapter).data

    private fun VideoCategoryActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Scrolling and idling bind the holder first; !! throws if the position is still unbound.
     * nextStartedActivity removes the intent it returns from Robolectric's queue.
     */
    private fun VideoCategoryActivity.tap(position: Int): Intent {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun categoryPageOpenedAsTheTopicBannersOpenItClosesAtOnce() {
        // the banners put the topic's id and then the new-list flag under the one key: the flag replaces the id
        val page = open(intent().putExtra(key, "1101").putExtra(key, true))
        // With only the flag left under the key, the page has no topic id and closes during setup.
        assertTrue(page.isFinishing)
    }

    @Test
    fun categoryPageShowsTheTopicsLookAndItsTemplatesPageByPage() {
        // The count shown is the sum of the topic's templates: 12000 + 3000 = 15000, and 15000 /
        // 10000 gives "1.5万".
        local.server.state.makeCounts["11001"] = 12000
        local.server.state.makeCounts["11002"] = 3000
        val page = open(intent().putExtra(key, "1101"))

        local.await { page.items.size.takeIf { it > 0 } }
        // The first page holds exactly 40 templates.
        assertEquals(40, page.items.size)
        assertEquals("Summer trip", page.text(R.id.tv_category_title))
        assertEquals("Summer trip", page.text(R.id.tv_toolbar_title))
        assertEquals("Holiday moments made into videos", page.text(R.id.tv_category_desc_1))
        // The topic's colour is an ARGB Long literal, so toInt is needed to compare it with the
        // Int text colour.
        assertEquals(0xFFFF3366.toInt(), page.findViewById<TextView>(R.id.tv_category_title).currentTextColor)
        // the count's unit after it is a hidden string
        assertEquals("1.5万", page.text(R.id.tv_make_count))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_category_bottom).visibility)

        // Position 39 is the last item of the first page; reaching it asks for the next page.
        page.list.scrollToPosition(39)
        shadowOf(Looper.getMainLooper()).idle()
        // The block answers null until more than 40 items are loaded.
        local.await { page.items.size.takeIf { it > 40 } }
        assertEquals("Homecoming", page.items.last().name)
    }

    @Test
    fun aFailedNextPageIsAskedForAgainWhenLoadingMoreIsRetried() {
        // The second list page fails once; the returned function answers true once that failure
        // has happened.
        val failed = local.failListPageOnce(2)
        val page = open(intent().putExtra(key, "1101"))
        local.await { page.items.size.takeIf { it > 0 } }
        page.list.scrollToPosition(39)
        // Waits for the failure before retrying, so the retry is a second request for the same
        // page.
        local.await { failed().takeIf { it } }

        // scrolling back to the end once the failure is in asks for more again
        local.awaitLoadMoreAgain(page.list, 39) { page.items.size }
        assertEquals("Homecoming", page.items.last().name)
    }

    @Test
    fun categoryPageShowsTwelveThousandMakesAsOnePointTwoTenThousands() {
        // Only one template is counted this time: 12000 / 10000 gives "1.2万".
        local.server.state.makeCounts["11001"] = 12000
        val page = open(intent().putExtra(key, "1101"))

        local.await { page.items.size.takeIf { it > 0 } }
        // the count's unit after it is a hidden string
        assertEquals("1.2万", page.text(R.id.tv_make_count))
    }

    @Test
    fun tappingATemplateOpensTheDetailPagerOfItsKind() {
        val page = open(intent().putExtra(key, "1101"))
        local.await { page.items.size.takeIf { it > 0 } }
        // The ids are read in list order and must equal the lists that the face and photo-sing
        // pages receive.
        val ids = page.items.map { it.id }

        // the pagers' extras share one hidden key too: the last one put stays
        val video = page.tap(0)
        assertEquals(VideoDetailActivity::class.java.name, video.component!!.className)
        // The video pager gets the tapped position, 0, as an int under the key.
        assertEquals(0, video.getIntExtra(key, -1))

        // Position 1 is never tapped; positions 2 and 3 each open a pager that receives the whole
        // id list.
        val face = page.tap(2)
        assertEquals(FaceDetailActivity::class.java.name, face.component!!.className)
        assertEquals(ids, face.getStringArrayListExtra(key))

        val photoSing = page.tap(3)
        assertEquals(PhotoSingDetailActivity::class.java.name, photoSing.component!!.className)
        assertEquals(ids, photoSing.getStringArrayListExtra(key))
    }
}
