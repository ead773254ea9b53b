package com.quaronia.finevideo.module.main.play_ways

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayWaysTabTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun playWaysTabGetsItsBannersAndEveryFeatureCard() {
        val vm = PlayWaysVM()
        TabsHost.settle { vm.homeInfo.value != null }
        val home = vm.homeInfo.value!!
        assertEquals(listOf("h1", "h2"), home.bannerList.map { it.id })
        assertEquals(listOf("AI effects", "Effect videos", "Image matting"), home.faceIconList.map { it.name })
        assertEquals("2001", vm.parseTopBannerRedirect(home.bannerList[1].redirectUrl)!!.templateId)
    }
}
