package com.quaronia.finevideo.module.detail

import com.google.gson.Gson
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FaceItem
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class FaceDetailTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    private fun load(id: String): FaceDetailVM = FaceDetailVM().apply {
        detailId = id
        loadDetail()
        local.await<Any> { detailLiveData.value }
    }

    @Test
    fun faceTemplatePageOffersTheFaceHistoryAndBuildsTheMakingInfo() {
        val face = tmp.newFile("face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        NiceDatabase.getInstance().faceItemDao().insert(FaceItem(path = face.absolutePath, createTime = 1L))
        val vm = load("5001")
        val faces = local.await { vm.localFacesLiveData.value?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(face.absolutePath), faces.map { it.path })

        vm.localFace = faces[0]
        assertTrue(vm.hasValidFaceFiles())
        val info = Gson().fromJson(vm.toMakingInfoJson(), FaceMakingInfo::class.java)
        assertEquals("model-5001" to "project-5001", info.modelId to info.projectId)
        assertEquals("face-5001", info.templateFaceId)
        assertEquals(face.absolutePath, info.localFaceList.single().path)
        assertFalse(info.isVideo)
    }

    @Test
    fun collectingAFaceTemplateIsKeptForTheUser() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val vm = load("5001")
        vm.updateCollectStatus()
        assertTrue(local.await { vm.loadingLiveData.value })
        assertTrue(vm.collected)
        assertTrue("5001" in local.server.state.users.getValue(UserVipManager.getUserId()!!).collects)
    }

    @Test
    fun aLockedTemplateAsksToBeUnlockedAndAFreeOneDoesNot() {
        assertTrue(load("5002").needsWatchAdUnlock())
        assertFalse(load("5001").needsWatchAdUnlock())
    }

    @Test
    fun aVideoTemplateIsMadeAsAVideoAndAPictureTemplateIsNot() {
        assertTrue(load("5002").isVideoTypeValid())
        assertFalse(load("5001").isVideoTypeValid())
        assertFalse(load("5001").isDualFaceTemplate())
    }
}
