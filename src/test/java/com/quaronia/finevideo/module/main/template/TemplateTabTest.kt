/*
 * Covers the AI template tab: TemplateVM's tab loading and routing, TemplateListVM's per-category
 * effects, PhotoShowListVM's paging and material list, and the fragments that show them. Several
 * tests replace a LocalServer handler, first fetching the existing one with find and then wrapping
 * its answer. This lets a test reshape a served reply without rebuilding it. Waits go through
 * TabsHost.settle on the main looper.
 */
package com.quaronia.finevideo.module.main.template

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.template.vm.PhotoShowListVM
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import com.quaronia.finevideo.module.main.template.vm.TemplateVM
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MainEvent
import android.view.View
import org.junit.Assert.assertTrue
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemplateTabTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun aiTemplateTabLoadsItsPlayWayTabsAndThePhotoStudioTabsOnDemand() {
        val vm = TemplateVM()
        vm.loadFaceIconTabs()
        TabsHost.settle { vm.faceIconLiveData.value?.isNotEmpty() == true }
        // The play-way tabs arrive as 301 then 101, while the photo-studio tabs stay an empty list
        // until they are asked for.
        assertEquals(listOf("301", "101"), vm.faceIconLiveData.value!!.map { it.id })
        assertEquals(emptyList<Any>(), vm.photoStudioTabLiveData.value)

        vm.loadPhotoStudioTabs()
        TabsHost.settle { vm.photoStudioTabLiveData.value?.isNotEmpty() == true }
        assertEquals(listOf("Face swap"), vm.photoStudioTabLiveData.value!!.map { it.name })
    }

    @Test
    fun routeIntoTheTemplateTabSelectsTheParentAndChildTabHoldingTheCategory() {
        val vm = TemplateVM()
        // Selection is a (parent, child) pair. Category 201 resolves to (1, 0), and 101, which is
        // the second play-way tab in [301, 101], resolves to (0, 1).
        vm.handleTabEvent(MainEvent(13, 0, "201"))
        TabsHost.settle { vm.selectionLiveData.value != null }
        assertEquals(1 to 0, vm.selectionLiveData.value)

        vm.handleTabEvent(MainEvent(13, 0, "101"))
        TabsHost.settle { vm.selectionLiveData.value == (0 to 1) }
    }

    @Test
    fun aiEffectGridListsTheEffectsOfItsCategory() {
        val vm = TemplateListVM()
        // Category 301 holds the two effects Cartoon and Older, and templateList mirrors their
        // ids.
        vm.getTemplateList(0, "301")
        TabsHost.settle { vm.templateLiveData.value != null }
        assertEquals(listOf("Cartoon", "Older"), vm.templateLiveData.value!!.map { it.name })
        assertEquals(listOf("3001", "3002"), vm.templateList.map { it.id })

        // An unknown category yields an empty list rather than leaving the value null, so the wait
        // can tell it apart from no answer.
        vm.getTemplateList(0, "999")
        TabsHost.settle { vm.templateLiveData.value?.isEmpty() == true }
    }

    @Test
    fun aTappedEffectOfType2IsShownButOpensNoPreview() {
        // Keeps the stock handler so that the replacement can append one item to its answer.
        val effects = local.server.handlers.find("AIEffectClassifyInfoRequest", "HttpResult<List<AIEffectClassifyInfoItem>>")!!
        local.server.handlers.on("AIEffectClassifyInfoRequest", "HttpResult<List<AIEffectClassifyInfoItem>>") { call ->
            // the category's effects, then an item of type 2
            (effects(call) as List<*>) + mapOf("actionType" to 0, "id" to "3009", "name" to "Poster", "bgUrl" to "",
                "lockType" to 0, "classifyUrl" to "301", "itemType" to 2, "type" to 21, "itemType_2" to 0)
        }
        val grid = TabsHost.show(TemplateListFragment.newInstance(0, "301"))
        // Three rows means the appended item, of itemType 2, sits at position 2.
        TabsHost.settle { (grid.binding.rvList.adapter?.itemCount ?: 0) == 3 }
        val cards = grid.binding.rvList.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        // The click handler is called directly with a null view; no activity is started for the
        // type-2 item.
        grid.onItemClick(cards, null, 2)
        assertEquals(null, shadowOf(grid.requireActivity()).nextStartedActivity)
    }

    @Test
    fun photoListPagesTheTemplatesAndListsNewMaterialsOfItsCategory() {
        val photos = PhotoShowListVM()
        photos.fetchList()
        TabsHost.settle { photos.firstPageVideosLiveData.value != null }
        // the first page holds 50 of the catalogue's templates; the next page the rest
        val served = local.server.catalogue.templates.getAsJsonArray("templates").size()
        // Page one holds at most 50. For example, 30 served templates give 30 cached and
        // noMoreData true, while 80 give 50 cached and false.
        assertEquals(minOf(50, served), photos.cachedVideos.size)
        assertEquals(served <= 50, photos.noMoreDataLiveData.value)

        // With isShowList set, the same fetch fills the material list, Astronaut then Knight,
        // instead of the template pages.
        val materials = PhotoShowListVM().apply { isShowList = true }
        materials.fetchList()
        TabsHost.settle { materials.materialListLiveData.value != null }
        assertEquals(listOf("Astronaut", "Knight"), materials.materialListLiveData.value!!.map { it.name })
    }

    @Test
    fun photoListKeepsEveryGroupOfTheFirstPage() {
        val listPage = local.server.handlers.find("VideoListRequest", "HttpResult<VideoListResponse>")!!
        local.server.handlers.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            // the page's templates come as two groups: the first template, then the rest
            val page = Gson().toJsonTree(listPage(call)).asJsonObject
            // The first group is copied with an emptied template array, and remove(0) moves its
            // first template into the copy. set then puts the copy first and add appends the
            // shortened original, so the template order is unchanged.
            val group = page.getAsJsonArray("videos")[0].asJsonObject
            val first = group.deepCopy().apply { add("videoTemplates", JsonArray()) }
            first.getAsJsonArray("videoTemplates").add(group.getAsJsonArray("videoTemplates").remove(0))
            page.getAsJsonArray("videos").apply { set(0, first); add(group) }
            page
        }
        val photos = PhotoShowListVM()
        photos.fetchList()
        TabsHost.settle { photos.firstPageVideosLiveData.value != null }

        val served = minOf(50, local.server.catalogue.templates.getAsJsonArray("templates").size())
        // Each group's templates are kept: the count matches the unsplit page, and the cache
        // equals what was published.
        assertEquals(served, photos.cachedVideos.size)
        assertEquals(photos.cachedVideos, photos.firstPageVideosLiveData.value)
    }

    @Test
    fun photoListAsksAgainForANextPageThatFailed() {
        // Page 2 fails once; asked records each page number requested, in order.
        val failed = local.failListPageOnce(2)
        val asked = local.listPagesAsked()
        val photos = PhotoShowListVM()
        photos.fetchList()
        TabsHost.settle { photos.firstPageVideosLiveData.value != null }
        photos.onLoadMoreRequested()
        // After the failure the loading state returns to false, so a later load-more can run.
        TabsHost.settle { failed() && photos.loadingStateLiveData.value == false }

        photos.onLoadMoreRequested()
        TabsHost.settle { asked.size == 3 }
        // The retry asks page 2 again instead of moving on, giving 1, 2, 2.
        assertEquals(listOf(1, 2, 2), asked)
    }

    @Test
    fun aiTemplateTabPagesItsPlayWayTabsAndACardOpensTheEffectPreview() {
        val fragment = TabsHost.show(TemplateFragment.newInstance())
        // The VIP animation view is visible as soon as the fragment is shown, before any data
        // loads.
        assertEquals(View.VISIBLE, fragment.binding.lavUpdateVip.visibility)

        // the child pills are painted with colours parsed from hidden strings: "" is no colour
        val stop = runCatching { TabsHost.settle { false } }.exceptionOrNull()
        // As in the effects test, only the paint failure can end this wait; the pager is set by
        // then.
        assertTrue(stop.toString(), stop is StringIndexOutOfBoundsException)
        val pages = fragment.binding.vpVideoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("AI effects", "Effect videos"), pages.getTitles())

        val grid = pages.getItem(0) as TemplateListFragment
        // The first page, "AI effects", is ready once its grid shows both effects.
        TabsHost.settle { grid.isViewReady() && (grid.binding.rvList.adapter?.itemCount ?: 0) == 2 }
        val list = grid.binding.rvList
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The card at position 1, Older, opens the effect preview.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(grid.requireActivity()).nextStartedActivity
        assertEquals(AIEffectPreviewDetailActivity::class.java.name, started.component!!.className)
    }
}
