/*
 * Checks the video template page that the detail pager feeds. The helper `page` asks a
 * `VideoDetailVM` for a template's detail from the local server, hosts a new `VideoDetailFragment`
 * in a bare activity and hands it that detail. The tests then drive the page's controls: showing
 * the name and collecting, "Use" on a free template (download, then the making page) and on a
 * locked one (the unlock page). A separate case shows that the page ignores a detail handed over
 * under another template's id.
 */
package com.quaronia.finevideo.module.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager

/**
 * Robolectric runs each test on a simulated main thread. The `LocalServer` rule gives each test
 * its own server state to assert against.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTemplatePageTest {
    @get:Rule
    val local = LocalServer()

    /** The page of template [id] as the pager makes it, handed the template's detail from the server. */
    private fun page(id: String): VideoDetailFragment {
        // A fresh pager for each call, so each page gets the detail loaded for its own id and not
        // one left over from another call.
        val pager = VideoDetailVM()
        pager.getVideoDetail(id)
        // The block gives null until the pager's LiveData holds a detail. Because the result is
        // used without a null check, `await` only returns once a detail has arrived.
        val detail = local.await { pager.detailLiveData.value }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = VideoDetailFragment.newInstance(detail.coverUrl, 0, 0, id)
        // `commitNow` attaches the page at once, so its view exists before `isReady` and
        // `updateDetail` run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page must report ready before it is handed the detail, or the detail would arrive
        // before the page has a view to show it in.
        assertTrue(page.isReady())
        // Passes the same id the page was created with; the last test shows that a different id is
        // ignored.
        page.updateDetail(id, detail)
        return page
    }

    @Test
    fun videoTemplatePageShowsTheDetailThePagerHandsOverAndCollectsIt() {
        // Collecting needs a signed-in user: `getUserId()` below looks up that user's server
        // record.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = page("1001")
        assertEquals("Spring walk", page.requireView().findViewById<TextView>(R.id.tv_video_detail_name).text.toString())

        page.requireView().findViewById<View>(R.id.iv_video_detail_collect).performClick()
        // Waits until the server's record for this user lists "1001" among its collects.
        // `getValue` throws if the user is missing.
        local.await { "1001".takeIf { it in local.server.state.users.getValue(UserVipManager.getUserId()!!).collects } }
        // After collecting, `handleBackPressed` still answers false.
        assertFalse(page.handleBackPressed())
    }

    /**
     * "Use" downloads the material the server stores for the template into the video cache and opens the making
     * page. The making page reads its making info under a hidden key, where the last extra put (the silent mode)
     * stands, so it stops there.
     */
    @Test
    fun aVideoTemplatesUseDownloadsItsMaterialAndGoesOnToMaking() {
        // Template "1001" is free here; compare "1002" in the next test, which opens the unlock
        // page instead.
        val page = page("1001")
        page.requireView().findViewById<View>(R.id.tv_video_detail_use).performClick()

        // Waits for the started activity, since the making page only opens after the material has
        // been downloaded.
        val making = local.await { shadowOf(page.requireActivity()).nextStartedActivityForResult }
        assertEquals(TemplateMakingActivity::class.java.name, making.intent.component!!.className)
        // The file in the video cache must hold the same bytes the server stores under
        // "materials/1001.json".
        assertArrayEquals(local.server.state.objects["materials/1001.json"], File(FileUtils.getVideoCacheDir(), "1001.json").readBytes())
    }

    @Test
    fun aLockedVideoTemplateOpensTheUnlockPageInsteadOfMaking() {
        val page = page("1002")
        page.requireView().findViewById<View>(R.id.tv_video_detail_use).performClick()

        val unlock = shadowOf(page.requireActivity()).nextStartedActivityForResult
        // Comparing pairs checks both the target class and request code 1041 in one assertion.
        assertEquals(VipOrAdUnLockPageActivity::class.java.name to 1041, unlock.intent.component!!.className to unlock.requestCode)
        // For a locked template no download is started.
        assertFalse(page.viewModel.downloading)
    }

    @Test
    fun aPageIgnoresTheDetailOfAnotherTemplate() {
        val pager = VideoDetailVM()
        pager.getVideoDetail("1002")
        val other = local.await { pager.detailLiveData.value }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The page is created for "1001" with no cover, then handed the detail of "1002" below.
        val page = VideoDetailFragment.newInstance(null, 0, 0, "1001")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.updateDetail("1002", other)
        // The name view stays empty because the mismatched detail is dropped.
        assertEquals("", page.requireView().findViewById<TextView>(R.id.tv_video_detail_name).text.toString())
    }
}
