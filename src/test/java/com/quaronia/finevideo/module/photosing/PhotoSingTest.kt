/*
 * Drives the photo-sing template flow against the local test server under Robolectric. load builds
 * a PhotoSingDetailVM for a template id, waits for its detail to arrive and can attach a generated
 * face photo. The JSON that the detail view model builds is what the making view model reads, so
 * the making test goes through the detail path first. The collect and lock checks read the
 * server's recorded state. Utils is initialised with the Robolectric application before each test.
 */
package com.quaronia.finevideo.module.photosing

import android.content.Intent
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.photosing.detail.vm.PhotoSingDetailVM
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import unnamed.FaceItem
import unnamed.UserVipManager
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PhotoSingTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * Writes a real 16x24 JPEG into the temporary folder, so the face item points at a readable
     * image file.
     */
    private fun photo(): File = tmp.newFile("face.jpg").also {
        ImageIO.write(BufferedImage(16, 24, BufferedImage.TYPE_INT_RGB).apply {
            // Each channel stays within 8 bits, so nothing spills into the next channel. For
            // example, x=15 gives red 15*15=225, y=23 gives green 23*10=230, and blue is fixed at
            // 30.
            for (y in 0 until 24) for (x in 0 until 16) setRGB(x, y, (x * 15 shl 16) or (y * 10 shl 8) or 30)
        }, "jpg", it)
    }

    private fun load(id: String, face: File? = null) = PhotoSingDetailVM().apply {
        photoId = id
        loadVideoDetail()
        // await polls until the detail LiveData holds a value, so the face is only attached after
        // the template detail has loaded.
        local.await { videoDetailLiveData.value }
        // With no face passed, currentFile is null. The collect and lock tests rely on this.
        currentFile = face?.let { FaceItem(path = it.absolutePath, createTime = 1L) }
    }

    @Test
    fun photoSingPageBuildsTheMakingInfoOfTheTemplateAndTheChosenFace() {
        val face = photo()
        val vm = load("6001", face)
        assertTrue(vm.isCurrentFileExists)
        // The JSON goes back through Gson into FaceMakingInfo, so the assertions check the
        // serialised form rather than in-memory fields.
        val info = Gson().fromJson(vm.buildFaceMakingInfoJson(), FaceMakingInfo::class.java)
        assertEquals("model-6001" to "project-6001", info.modelId to info.projectId)
        assertEquals(face.absolutePath, info.localFaceList.single().path)
        assertTrue(info.isVideo)
    }

    @Test
    fun photoSingMakingRunsTheFaceDrivenVideoJobAndDownloadsTheVideo() {
        val json = load("6001", photo()).buildFaceMakingInfoJson()
        val vm = PhotoSingMakingVM()
        vm.loadFromIntent(Intent().putExtra("", json))
        // awaitRunning keeps polling while the path is null or empty, so only a finished,
        // non-empty video path ends the wait.
        val path = local.awaitRunning { vm.videoPath.value?.takeIf { it.isNotEmpty() } }
        // single() also asserts that the server saw exactly one video job. Its id keys the stored
        // bytes, which must equal the downloaded file byte for byte.
        val job = local.server.state.videoJobs.values.single()
        assertArrayEquals(local.server.state.objects.getValue(job), File(path).readBytes())
    }

    @Test
    fun collectingAPhotoSingTemplateIsKeptForTheUser() {
        // Collecting needs a saved login, so a guest login is stored first. The server then lists
        // the template id in that user's collects.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val vm = load("6001")
        vm.toggleCollect()
        assertTrue(local.await { vm.collectStateLiveData.value })
        assertTrue("6001" in local.server.state.users.getValue(UserVipManager.getUserId()!!).collects)
    }

    @Test
    fun aLockedPhotoSingTemplateIsPaidForAndAFreeOneIsNot() {
        // On the local server, template 6002 is locked and 6001 is free.
        assertTrue(load("6002").isPaidLocked())
        assertFalse(load("6001").isPaidLocked())
    }
}
