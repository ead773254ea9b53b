package com.quaronia.finevideo.module.main.image_matting

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The matting guide's samples. The guide page itself can't open here: its carousel indicator colours its dots with
 * hidden colours, which Color.parseColor refuses when the indicator is made (MattingGuideIndicator).
 */
@RunWith(RobolectricTestRunner::class)
class ImageMattingGuideTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun mattingGuideShowsItsCategorysBackgroundsWithItsTitleCardInTheMiddle() {
        val vm = ImageMattingGuideVM().apply { pageTitle = "Portrait guide" }
        vm.fetchClassIdList("401")
        val cards = local.await { vm.videoList.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("4001", "4101", null, "4102", "4103"), cards.map { it.id })
        assertEquals("Portrait guide", cards[2].groupId)
        assertEquals("401", vm.classId)
    }
}
