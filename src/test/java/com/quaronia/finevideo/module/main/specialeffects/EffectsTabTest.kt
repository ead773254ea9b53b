/*
 * Drives the effects tab and its parts against the LocalServer rule. These are the video sub-tab
 * pager, the container view model that loads sub-tabs and per-sub-tab banners, category routing,
 * the play-ways child view model, the first-use guide popup and the topic banners. The container
 * view model is shared with the sub-tab fragments and is given to them at creation. Waits go
 * through TabsHost; where a pill paint failure would stop the looper, they use
 * settlePastHiddenColours or catch the failure.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.os.Looper
import android.view.View
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectChildVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EnvConfig
import unnamed.MainEvent
import android.content.Context
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import unnamed.EventBus
import unnamed.EventMessage
import com.quaronia.finevideo.module.main.template.PhotoShowListFragment
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import androidx.recyclerview.widget.RecyclerView
import unnamed.StringDecoder
import com.google.gson.Gson
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig

@RunWith(RobolectricTestRunner::class)
class EffectsTabTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun videoEffectsSubTabPagesTheServedCategoriesUntilTheHiddenTabColourStopsIt() {
        val fragment = TabsHost.show(VideoShowFragment.create(SpecialEffectContainerVM(), null))

        // the category pills are painted with colours parsed from hidden strings: "" is no colour
        val stop = runCatching { TabsHost.settle { false } }.exceptionOrNull()
        // settle { false } can end only by throwing, either through its 30-second deadline check
        // or through an exception raised on the looper. Asserting StringIndexOutOfBoundsException
        // shows that the paint failure came first.
        assertTrue(stop.toString(), stop is StringIndexOutOfBoundsException)

        // The pager adapter was set before the paint failure, so the three categories are already
        // paged.
        val pages = fragment.binding.vpVideoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("Popular", "Festival", "Summer trip"), pages.getTitles())
        val first = pages.getItem(0) as VideoListFragment
        // The first page is bound to category 101, the first served category.
        assertEquals("101", first.classifyId)
        TabsHost.settle { first.videos.isNotEmpty() }
        assertEquals(listOf("Spring walk", "City lights"), first.videos.map { it.name })
    }

    @Test
    fun aTemplateCardOnTheEffectsTabOpensTheTemplatePagerAtItsPlace() {
        val fragment = TabsHost.show(VideoShowFragment.create(SpecialEffectContainerVM(), null))
        // settlePastHiddenColours calls settle again after each StringIndexOutOfBoundsException,
        // so the wait goes on until the adapter exists.
        TabsHost.settlePastHiddenColours { fragment.binding.vpVideoList.adapter != null }
        val first = (fragment.binding.vpVideoList.adapter as FragmentPagerAdapter).getItem(0) as VideoListFragment
        TabsHost.settlePastHiddenColours { first.videos.size == 2 }
        // The page fragment's root view is the RecyclerView itself.
        val cards = first.requireView() as RecyclerView
        TabsHost.layOut(cards)

        // Taps the second card, at position 1; the assertion below checks that this place reaches
        // the pager.
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val pager = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, pager.component!!.className)
        // the pager's extras share one hidden key: the last one put, the card's place, stays
        assertEquals(1, pager.getIntExtra(StringDecoder.decode("", ""), -1))
    }

    @Test
    fun effectsContainerLoadsTheSubTabsListsAndEachSubTabsBannersOnce() {
        val container = SpecialEffectContainerVM()
        container.fetchAllTabListInfo()
        TabsHost.settle { container.faceIcons.isNotEmpty() }
        // One fetchAllTabListInfo call fills the classify list, the photo-studio tabs and the face
        // icons. The face icons are what the wait polls for, and the other two are read once that
        // holds.
        assertEquals(listOf("101", "102", "1101"), container.specialEffectsResponse!!.classifyList.map { it.id })
        assertEquals(listOf("Face swap"), container.photoStudioTabs.map { it.name })
        assertEquals(listOf("AI effects", "Effect videos"), container.faceIcons.map { it.name })

        // Each switch loads the banners of the given sub-tab. Sub-tab 1 yields three banners, and
        // sub-tab 3 yields two with the Long ids 4701 and 4702.
        container.switchTopBannerConfigList(1)
        TabsHost.settle { container.topBannerConfigLiveData.value?.isNotEmpty() == true }
        assertEquals(listOf("Popular effects", "Astronaut", "Festival"), container.topBannerConfigLiveData.value!!.map { it.adName })
        container.switchTopBannerConfigList(3)
        TabsHost.settle { container.topBannerConfigLiveData.value?.size == 2 }
        assertEquals(listOf(4701L, 4702L), container.topBannerConfigLiveData.value!!.map { it.id })

        // without the server: a sub-tab seen before keeps its banners, a new one shows none
        System.setProperty(EnvConfig.SERVER_PROPERTY, "http://127.0.0.1:1")
        // The waits tell the cases apart by size. Three banners means sub-tab 1's cached set, and
        // an empty list means sub-tab 2, which was never loaded. Sub-tab 3's two banners would
        // satisfy neither.
        container.switchTopBannerConfigList(1)
        TabsHost.settle { container.topBannerConfigLiveData.value?.size == 3 }
        container.switchTopBannerConfigList(2)
        TabsHost.settle { container.topBannerConfigLiveData.value?.isEmpty() == true }
    }

    @Test
    fun routeToACategoryPicksTheSubTabThatHoldsIt() {
        val container = SpecialEffectContainerVM()
        container.fetchAllTabListInfo()
        TabsHost.settle { container.faceIcons.isNotEmpty() }

        // A sub-tab of -1 is resolved from the category: 201 maps to sub-tab 2, 301 to sub-tab 3
        // and 102 to sub-tab 1.
        container.selectItem(MainEvent(2, -1, "201"))
        assertEquals(MainEvent(2, 2, "201"), container.currentSelection)
        container.selectItem(MainEvent(2, -1, "301"))
        assertEquals(3, container.currentSelection!!.tabType)
        container.selectItem(MainEvent(2, -1, "102"))
        assertEquals(1, container.currentSelection!!.tabType)
        // An event that already names sub-tab 3 is kept unchanged, even though 101 is in the
        // classify list read above.
        container.selectItem(MainEvent(2, 3, "101"))
        assertEquals(MainEvent(2, 3, "101"), container.currentSelection)

        val playWays = SpecialEffectChildVM()
        // The location is set before the icons load and is applied once they arrive. Index 1 is
        // "Effect videos" in the two served names.
        playWays.locateTab(MainEvent(2, 3, "101"))
        playWays.loadFaceIcons()
        TabsHost.settle { playWays.selectedIndexLiveData.value == 1 }
        assertEquals(listOf("AI effects", "Effect videos"), playWays.tabNames)
    }

    @Test
    fun playWaysSubTabShowsTheIconsItWasGivenAndReloadsThemOnlyWhenForced() {
        // A single icon named "Given", built from positional constructor arguments.
        val given = FaceIcon(1, "", "", "", "9", 0, "Given", "", "", 1, 0, null)
        val playWays = SpecialEffectChildVM()
        playWays.faceIcons = listOf(given)
        playWays.loadFaceIcons()
        shadowOf(Looper.getMainLooper()).idle()
        // Preset icons are published without a request, so idling the looper once is enough.
        assertEquals(listOf(given), playWays.faceIconsLiveData.value)

        // force = true fetches anyway and replaces the preset icon with the two served ones.
        playWays.loadFaceIcons(force = true)
        TabsHost.settle { playWays.tabNames == listOf("AI effects", "Effect videos") }
    }

    @Test
    fun firstUseGuideHighlightsTheBannerAndClosesOnEitherButton() {
        val activity = Robolectric.buildActivity(TabsHost::class.java).setup().get()
        var highlighted = 0
        // The third value, 160, becomes the highlight image's width, as asserted below.
        val position = SpecialEffectGuidePosition(16, 96, 160, 92, local.server.objectUrl("banner/4401.png"))

        // The callback counts highlight taps.
        val guide = SpecialEffectNewUserGuideDialog(activity, position) { highlighted++ }
        guide.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(guide.isShowing)
        assertEquals(160, guide.binding.ivImage.layoutParams.width)
        // Tapping the highlighted image runs the callback once and dismisses the popup.
        guide.binding.ivImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, highlighted)
        assertFalse(guide.isShowing)

        val closed = SpecialEffectNewUserGuideDialog(activity, position) { highlighted++ }
        closed.showPopupWindow()
        shadowOf(Looper.getMainLooper()).idle()
        // The close button dismisses without running the callback, so the count stays at 1 from
        // the first guide.
        closed.binding.ivClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, highlighted)
        assertFalse(closed.isShowing)
        assertEquals(View.VISIBLE, closed.binding.ivJump.visibility)
    }

    @Test
    fun effectsTabShowsItsSubTabsBannersAndABannerOpensWhatItNames() {
        // the lite build shows only the video sub-tab: the other sub-tabs' names are painted with hidden colours
        AppContext.instance.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
        // The lite flag is written to the "app_state" preferences before the fragment is created;
        // the wait then needs exactly three topic rows.
        val fragment = TabsHost.show(SpecialEffectContainerFragment.newInstance())
        val topics = fragment.binding.rvSpecialEffectsTopic
        TabsHost.settlePastHiddenColours { (topics.adapter?.itemCount ?: 0) == 3 }
        assertEquals(View.VISIBLE, topics.visibility)
        TabsHost.layOut(topics)
        val activity = shadowOf(fragment.requireActivity())

        // Position 2 opens the category list, and position 1 opens the face detail.
        topics.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(VideoCategoryActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        topics.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val face = activity.nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, face.component!!.className)

        val routes = EventBus.getDefault().observe(EventMessage::class.java).test()
        // Position 0 posts no Intent. It posts an event with code 10034 whose effects-tab
        // MainEvent leaves the sub-tab at -1, to be resolved as in the routing test. single { }
        // picks that message out among any others posted.
        topics.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MainEvent(2, -1, "101"), routes.values().single { it.code == 10034 }.data)
    }

    @Test
    fun aBannerNamingPhotoTemplatesByCategoryOnlyStillOpensTheFaceDetail() {
        AppContext.instance.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("lite_version", true).commit()
        val fragment = TabsHost.show(SpecialEffectContainerFragment.newInstance())
        // The redirect is a JSON string nested in the banner. It names only a template type of 2
        // and category 201, with no template id.
        val banner = Gson().fromJson(
            """{"adName":"Portraits","redirectType":2,"redirectUrl":"{\"templateType\":2,\"classifyId\":\"201\"}"}""",
            SpecialEffectTopBannerConfig::class.java
        )
        // Called directly, without waiting for the topic list; the face detail must start from the
        // category alone.
        fragment.onTopicSelected(banner)
        val face = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, face.component!!.className)
    }

    @Test
    fun photoSubTabPagesThePhotoStudioCategoriesAndACardOpensTheFaceDetail() {
        // Given an empty tab list, the fragment loads the photo-studio categories itself; the wait
        // needs exactly one tab, "Face swap".
        val fragment = TabsHost.show(PhotoShowFragment.newInstance(SpecialEffectContainerVM(), emptyList()))
        TabsHost.settle { fragment.binding.photoTabLayout.tabCount == 1 }
        val pages = fragment.binding.vpPhotoList.adapter as FragmentPagerAdapter
        assertEquals(listOf("Face swap"), pages.getTitles())

        val photos = pages.getItem(0) as PhotoShowListFragment
        // Waits until the child view exists and its list has rows, then lays the list out so that
        // position 0 has a holder to click.
        TabsHost.settle { photos.isViewReady() && (photos.binding.rvPhotoShowList.adapter?.itemCount ?: 0) > 0 }
        TabsHost.layOut(photos.binding.rvPhotoShowList)
        photos.binding.rvPhotoShowList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, started.component!!.className)
    }
}
