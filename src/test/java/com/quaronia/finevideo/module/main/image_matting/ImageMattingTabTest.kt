/*
 * Exercises the image-matting home tab against the LocalServer rule: the tab fragment hosted by
 * TabsHost with its category pager and grid, the grid adapter removing a closed feed ad, and the
 * view models for tab routing, template paging and the guide's sample list. UI tests run the main
 * looper through TabsHost.settle or settlePastHiddenColours until a condition holds. They then lay
 * out the RecyclerView so that rows exist before clicking one. tearDown resets AdNetwork after
 * every test, including the one that queues a fill with fillNext.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.image_matting.adapter.ImageMattingListAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MainEvent

@RunWith(RobolectricTestRunner::class)
class ImageMattingTabTest {
    @get:Rule
    val local = LocalServer()

    @After
    fun tearDown() = AdNetwork.reset()

    @Test
    fun mattingTabPagesItsCategoriesACardOpensTheMattingEditorAndMineOpensMine() {
        // The shadow of the host activity records started Intents, and nextStartedActivity takes
        // the latest one. Here the Mine button is clicked before any settling, so the asserted
        // start happens at click time.
        val fragment = TabsHost.show(ImageMattingFragment.newInstance())
        val activity = shadowOf(fragment.requireActivity())
        fragment.binding.ivBtnMine.performClick()
        assertEquals(MineActivity::class.java.name, activity.nextStartedActivity.component!!.className)

        // the category pills are painted with colours parsed from hidden strings: "" is no colour
        TabsHost.settlePastHiddenColours { fragment.binding.vpVideoList.adapter != null }
        // The pager gets its adapter only after the categories arrive, which is what the settle
        // above waits for; the server serves a single category, so there is one page.
        val pages = fragment.binding.vpVideoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("Matting"), pages.getTitles())
        val grid = pages.getItem(0) as ImageMattingListFragment
        // isViewReady guards the binding until the child fragment's view exists, and itemCount > 0
        // waits for the grid's first page.
        TabsHost.settlePastHiddenColours { grid.isViewReady() && (grid.adapter?.itemCount ?: 0) > 0 }
        // Without a layout pass the RecyclerView has no children, so
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        TabsHost.layOut(grid.binding.rvList)
        val first = grid.adapter!!.getItem(0)!!
        grid.binding.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The target depends on the first card's videoType: 2 opens the guide and any other value
        // opens the detail page. The test therefore reads the served item instead of fixing a
        // class.
        val expected = if (first.videoType == 2) ImageMattingGuideActivity::class.java else ImageMattingDetailActivity::class.java
        assertEquals(expected.name, activity.nextStartedActivity.component!!.className)
    }

    /** A feed ad in the grid is shown, and once the user closes it the grid keeps the templates around it. */
    @Test
    fun closingAFeedAdInTheMattingGridTakesOutJustThatAd() {
        // A bare Activity hosting a RecyclerView tests the adapter on its own, without the tab
        // fragment or the server's list.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(grid)
        // The ad row sits at position 1, between two templates, so its removal must leave 4001 and
        // 4002 in order.
        val adapter = ImageMattingListAdapter(mutableListOf(
            VideoItem(id = "4001", itemType = ImageMattingListAdapter.TYPE_IMAGE),
            VideoItem(redirectUrl = "feed", itemType = ImageMattingListAdapter.TYPE_AD),
            VideoItem(id = "4002", itemType = ImageMattingListAdapter.TYPE_IMAGE)
        ), "Matting")
        // Records the start position of each removal notification. A single entry of 1 shows that
        // exactly one row, the ad, was taken out.
        val removed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += positionStart }
        })
        // The fill is queued before grid.adapter is set, so it is in place when the ad row first
        // binds.
        AdNetwork.fillNext(0, false, "1")
        grid.adapter = adapter
        TabsHost.layOut(grid)
        // Idling lets the ad callbacks run and the row be removed; the second layOut rebinds, so
        // childCount counts the two remaining rows.
        shadowOf(Looper.getMainLooper()).idle()
        TabsHost.layOut(grid)

        assertEquals(listOf(1), removed)
        assertEquals(listOf("4001", "4002"), adapter.data.map { it.id })
        assertEquals(2, grid.childCount)
    }

    @Test
    fun mattingTabSelectsARoutedCategoryOnceItsTabsArriveAndRefreshesTheTappedOne() {
        val vm = ImageMattingVM()
        // Tab type 14 is the matting tab. The category is asked for before any tabs are loaded, so
        // the view model holds it as pendingTab until the tab names arrive, then selects index 0
        // and clears it.
        vm.selectTab(MainEvent(14, -1, "401"))
        TabsHost.settle { vm.tabIndexLiveData.value == 0 }
        assertEquals(listOf("Matting"), vm.tabNames)
        assertNull(vm.pendingTab)

        vm.selectedTab = 3
        // The selection is resolved from the name: "Matting" is index 0 of tabNames, so the stale
        // index 3 is replaced by 0.
        vm.setSelectedTabName("Matting")
        assertEquals(0, vm.selectedTab)
    }

    @Test
    fun mattingGridPagesTheServedTemplates() {
        val vm = ImageMattingListVM()
        vm.loadVideos()
        TabsHost.settle { vm.videoLiveData.value != null }
        // The page holds at most pageSize rows. For example, with a page size of 20 and 12 served
        // templates, 12 rows come back.
        assertEquals(minOf(vm.pageSize, local.server.catalogue.templates.getAsJsonArray("templates").size()), vm.videoLiveData.value!!.size)
        // The view model's templates list mirrors the published page, in the same order.
        assertEquals(vm.videoLiveData.value!!.map { it.id }, vm.templates.map { it.templateId })
    }

    @Test
    fun mattingGuidePutsItsPlaceholderInTheMiddleOfTheSamples() {
        val vm = ImageMattingGuideVM().apply { pageTitle = "Beach" }
        vm.fetchClassIdList("401")
        TabsHost.settle { vm.videoList.value.isNotEmpty() }
        // Of five entries, the placeholder with a null id sits at index 2, with two samples before
        // it and two after it.
        assertEquals(listOf("4001", "4101", null, "4102", "4103"), vm.videoList.value.map { it.id })
    }
}
