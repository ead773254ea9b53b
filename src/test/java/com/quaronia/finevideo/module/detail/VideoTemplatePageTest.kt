package com.quaronia.finevideo.module.detail

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class VideoTemplatePageTest {
    @get:Rule
    val local = LocalServer()

    @Test
    fun videoTemplatePageShowsTheDetailThePagerHandsOverAndCollectsIt() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val pager = VideoDetailVM()
        pager.getVideoDetail("1001")
        val detail = local.await { pager.detailLiveData.value }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VideoDetailFragment.newInstance(detail.coverUrl, 0, 0, "1001")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertTrue(page.isReady())
        page.updateDetail("1001", detail)
        assertEquals(detail.name, page.requireView().findViewById<TextView>(R.id.tv_video_detail_name).text.toString())

        page.requireView().findViewById<android.view.View>(R.id.iv_video_detail_collect).performClick()
        local.await { "1001".takeIf { it in local.server.state.users.getValue(UserVipManager.getUserId()!!).collects } }
        assertFalse(page.handleBackPressed())
    }

    @Test
    fun aPageIgnoresTheDetailOfAnotherTemplate() {
        val pager = VideoDetailVM()
        pager.getVideoDetail("1002")
        val other = local.await { pager.detailLiveData.value }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VideoDetailFragment.newInstance(null, 0, 0, "1001")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.updateDetail("1002", other)
        assertEquals("", page.requireView().findViewById<TextView>(R.id.tv_video_detail_name).text.toString())
    }
}
