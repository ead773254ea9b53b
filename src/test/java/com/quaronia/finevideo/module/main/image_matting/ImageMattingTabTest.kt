package com.quaronia.finevideo.module.main.image_matting

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MainEvent

@RunWith(RobolectricTestRunner::class)
class ImageMattingTabTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun mattingTabSelectsARoutedCategoryOnceItsTabsArriveAndRefreshesTheTappedOne() {
        val vm = ImageMattingVM()
        vm.selectTab(MainEvent(14, -1, "401"))
        TabsHost.settle { vm.tabIndexLiveData.value == 0 }
        assertEquals(listOf("Matting", "City"), vm.tabNames)
        assertNull(vm.pendingTab)

        vm.selectedTab = 3
        vm.setSelectedTabName("Matting")
        assertEquals(0, vm.selectedTab)
    }

    @Test
    fun mattingGridPagesTheServedTemplates() {
        val vm = ImageMattingListVM()
        vm.loadVideos()
        TabsHost.settle { vm.videoLiveData.value != null }
        assertEquals(minOf(vm.pageSize, local.server.catalogue.templates.getAsJsonArray("templates").size()), vm.videoLiveData.value!!.size)
        assertEquals(vm.videoLiveData.value!!.map { it.id }, vm.templates.map { it.templateId })
    }

    @Test
    fun mattingGuidePutsItsPlaceholderInTheMiddleOfTheSamples() {
        val vm = ImageMattingGuideVM().apply { pageTitle = "Beach" }
        vm.fetchClassIdList("401")
        TabsHost.settle { vm.videoList.value.isNotEmpty() }
        assertEquals(listOf("4001", "4101", null, "4102", "4103"), vm.videoList.value.map { it.id })
    }
}
