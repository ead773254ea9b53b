/*
 * Tests the face template detail page and its view model against the local server. It covers the
 * face history offered for making, the making info built as JSON, picking a portrait from the
 * album, video pause and play, collecting, and the lock and type checks. load sets the detail id,
 * loads the detail and waits for it to arrive, so later calls see a filled view model. Page tests
 * show the fragment through TabsHost and read started activities and popups from Robolectric
 * shadows.
 */
package com.quaronia.finevideo.module.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.FaceDetailFragment
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.detail.face.newInstance
import com.quaronia.finevideo.module.main.TabsHost
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.FaceItem
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class FaceDetailTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun load(id: String): FaceDetailVM = FaceDetailVM().apply {
        detailId = id
        loadDetail()
        // The awaited value is thrown away; only its arrival matters, so the type argument is just
        // Any.
        local.await<Any> { detailLiveData.value }
    }

    @Test
    fun faceTemplatePageOffersTheFaceHistoryAndBuildsTheMakingInfo() {
        val earlier = tmp.newFile("earlier.jpg").apply { writeBytes(byteArrayOf(4)) }
        val face = tmp.newFile("face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // createTime 1 and 2 set the order, and the later entry must come first in the list.
        NiceDatabase.getInstance().faceItemDao().insert(FaceItem(path = earlier.absolutePath, createTime = 1L))
        NiceDatabase.getInstance().faceItemDao().insert(FaceItem(path = face.absolutePath, createTime = 2L))
        val vm = load("5001")
        // Waits for a non-empty list, since the history arrives separately from the detail.
        val faces = local.await { vm.localFacesLiveData.value?.takeIf { it.isNotEmpty() } }
        // newest first: the page takes the first one as the face to use
        assertEquals(listOf(face.absolutePath, earlier.absolutePath), faces.map { it.path })

        // The first entry, the newest, is chosen just as the page does.
        vm.localFace = faces[0]
        assertTrue(vm.hasValidFaceFiles())
        val info = Gson().fromJson(vm.toMakingInfoJson(), FaceMakingInfo::class.java)
        assertEquals("model-5001" to "project-5001", info.modelId to info.projectId)
        assertEquals("face-5001", info.templateFaceId)
        // The chosen face becomes the making's only local face, and a picture template gives
        // isVideo false.
        assertEquals(face.absolutePath, info.localFaceList.single().path)
        assertFalse(info.isVideo)
    }

    /**
     * The face page as its pager makes it (its two arguments share one hidden key, so both are the template's id).
     * "Make" without a portrait asks for one; the album's pick (request 1028, handed on to the page as
     * FaceDetailActivity does) joins the face history and the page goes on to making.
     */
    @Test
    fun aPortraitPickedFromTheAlbumJoinsTheFaceHistoryAndMakeGoesOnToMaking() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Grants the permission the make button needs, so the tap goes on to the popup.
        app.grantPermissions(StringDecoder.decode("", ""))
        val page = TabsHost.show(FaceDetailFragment.newInstance("5001", "5001"))
        // Waits until the page's view model holds the template.
        local.await { page.viewModel.videoDetail }
        val host = shadowOf(page.requireActivity())

        acceptTheNextTap()
        page.binding.flBtnMake.performClick()
        // The popup's add entry and then its album entry lead to the picker.
        app.latestPopupWindow.contentView.findViewById<View>(R.id.ll_add).performClick()
        app.latestPopupWindow.contentView.findViewById<View>(R.id.ll_btn_select_from_album).performClick()
        // Waited for, since the picker may be started by posted work.
        val pick = local.await { host.nextStartedActivityForResult }
        assertEquals(SelectMaterialActivity::class.java.name to 1028, pick.intent.component!!.className to pick.requestCode)

        val face = tmp.newFile("face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The result is passed to the fragment directly, the way its hosting activity would pass
        // it on.
        page.onActivityResult(1028, Activity.RESULT_OK, Intent().putExtra(StringDecoder.decode("", ""), LocalFile(face.absolutePath)))
        // The picked portrait is the only entry in the face history.
        assertEquals(listOf(face.absolutePath), NiceDatabase.getInstance().faceItemDao().getAll().map { it.path })
        // After the pick, the making page is started for a result.
        val making = local.await { host.nextStartedActivityForResult }
        assertEquals(TemplateMakingActivity::class.java.name, making.intent.component!!.className)
    }

    /** The template's video stops while the page is away and plays again when its pager shows it on return. */
    @Test
    fun theTemplateVideoPausesWithThePageAndPlaysAgainOnReturn() {
        val page = TabsHost.show(FaceDetailFragment.newInstance("5002", "5002"))
        // Waits for the video to start playing once the template has loaded.
        local.await { page.binding.cvvVideo.isPlaying.takeIf { it } }

        page.onPause()
        assertFalse(page.binding.cvvVideo.isPlaying)
        page.onResume()
        // Playback resumes only after event 20002 carrying the template id is dispatched, as the
        // pager sends it on return.
        EventBus.getDefault().dispatch(EventMessage(20002, "5002"))
        local.await { page.binding.cvvVideo.isPlaying.takeIf { it } }
    }

    @Test
    fun collectingAFaceTemplateIsKeptForTheUser() {
        // Collecting needs a signed-in user, hence the guest login first.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val vm = load("5001")
        vm.updateCollectStatus()
        // The await takes the first non-null loading value, and that value must be true.
        assertTrue(local.await { vm.loadingLiveData.value })
        assertTrue(vm.collected)
        // The server's record for this user lists 5001 among its collects.
        assertTrue("5001" in local.server.state.users.getValue(UserVipManager.getUserId()!!).collects)
    }

    @Test
    fun aLockedTemplateAsksToBeUnlockedAndAFreeOneDoesNot() {
        // Template 5002 is locked, while 5001 is free.
        assertTrue(load("5002").needsWatchAdUnlock())
        assertFalse(load("5001").needsWatchAdUnlock())
    }

    @Test
    fun aVideoTemplateIsMadeAsAVideoAndAPictureTemplateIsNot() {
        // 5002 is a video template, while 5001 is a single-face picture template.
        assertTrue(load("5002").isVideoTypeValid())
        assertFalse(load("5001").isVideoTypeValid())
        assertFalse(load("5001").isDualFaceTemplate())
    }
}
