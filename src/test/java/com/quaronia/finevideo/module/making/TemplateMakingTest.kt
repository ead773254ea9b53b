/*
 * Checks TemplateMakingVM and TemplateMakingActivity, which turn a face template and one local
 * face photo into a made picture or video through the local test server. A FaceMakingInfo is
 * serialized with Gson into an intent and handed to readIntentExtras, which starts the making. The
 * tests then wait on videoPathLiveData for the output path or on errorLiveData for a message.
 * Pictures are checked against the server's face fusion call, and videos against a video job whose
 * stored object is downloaded. The page tests read which activity the making page starts once it
 * is done.
 */
package com.quaronia.finevideo.module.making

import android.content.Intent
import com.google.gson.Gson
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import unnamed.FaceItem
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The making page's work, through its view model as the page starts it. The page's own extras all share one
 * hidden key, so the intent here carries the making info alone under that key.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateMakingTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * The blankj Utils helpers need the application set before the view model or the page uses
     * them.
     */
    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    private fun photo(): File = tmp.newFile("face.jpg").also {
        ImageIO.write(BufferedImage(24, 30, BufferedImage.TYPE_INT_RGB).apply {
            // Red grows with x, green with y and blue stays at 60; at x = 23 and y = 29, red is
            // 207 and green is 203, both within one byte.
            for (y in 0 until 30) for (x in 0 until 24) setRGB(x, y, (x * 9 shl 16) or (y * 7 shl 8) or 60)
        }, "jpg", it)
    }

    /**
     * Holds one template face and one local face. The template size of 24 by 30 matches the photo,
     * and the made picture is checked against it. isVideo sets both videoType (2 or 1) and the
     * isVideo flag.
     */
    private fun info(isVideo: Boolean, face: File) = FaceMakingInfo(
        templateName = "Dancing hall", templateId = "5002", templateType = 5, lockType = 0,
        videoType = if (isVideo) 2 else 1, modelId = "model-5002", projectId = "project-5002",
        coverImg = "cover", coverGifImg = "", videoId = "vod-5002", id = "5002", templateFaceId = "face-5002",
        templateInfoList = listOf(FuseFaceTemplateInfoItem("face-5002", FuseFaceTemplateInfoItem.FaceInfo(0, 0, 10, 10))),
        templateWidthHeightPair = Pair(24, 30), localFaceList = mutableListOf(FaceItem(1, face.absolutePath, 0)),
        isVideo = isVideo
    )

    /**
     * readIntentExtras alone starts the making; the tests make no other call to begin it.
     */
    private fun start(info: FaceMakingInfo): TemplateMakingVM = TemplateMakingVM().apply {
        readIntentExtras(Intent().putExtra("", Gson().toJson(info)))
    }

    @Test
    fun faceTemplatePictureIsMadeByTheServersFaceFusion() {
        val vm = start(info(false, photo()))
        // The wait ends only on a non-empty path, so a null or empty value keeps it polling.
        val path = local.await { vm.videoPathLiveData.value?.takeIf { it.isNotEmpty() } }
        val made = ImageIO.read(File(path))
        assertEquals(24 to 30, made.width to made.height)
        // The serialized making info must record the same output path it published.
        assertEquals(path, Gson().fromJson(vm.serializeMakingInfo(), FaceMakingInfo::class.java).privateOutputFilePath)
    }

    @Test
    fun faceTemplateVideoIsMadeByAVideoJobPolledAndDownloaded() {
        val vm = start(info(true, photo()))
        val path = local.awaitRunning { vm.videoPathLiveData.value?.takeIf { it.isNotEmpty() } }
        // single() fails unless exactly one video job was created, and that job's stored object
        // must match the downloaded file byte for byte.
        val job = local.server.state.videoJobs.values.single()
        assertArrayEquals(local.server.state.objects.getValue(job), File(path).readBytes())
    }

    /**
     * The page, once its picture is made, opens the preview with the making info. A made video goes the
     * same way: the flag that would send it to the completed page shares the making info's hidden extra key ("").
     */
    @Test
    fun theMakingPageOpensThePreviewOfTheMadePicture() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateMakingActivity::class.java)
            .putExtra("", Gson().toJson(info(false, photo())))
        val page = Robolectric.buildActivity(TemplateMakingActivity::class.java, intent).setup()
        // The preview must be started for a result with request 10086.
        val preview = local.await { shadowOf(page.get()).nextStartedActivityForResult }
        assertEquals(TemplatePreviewActivity::class.java.name to 10086, preview.intent.component?.className to preview.requestCode)
        // The making page stays open while the preview runs.
        assertFalse(page.get().isFinishing)
        // Moves the page through the rest of its lifecycle, so it is destroyed before the test
        // ends.
        page.pause().stop().destroy()
    }

    /** A video made for the public folder opens the completed page (the flag set as its shared hidden key can't). */
    @Test
    fun theMakingPageOpensTheCompletedPageOfAVideoMadeForThePublicFolder() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateMakingActivity::class.java)
            .putExtra("", Gson().toJson(info(true, photo())))
        val page = Robolectric.buildActivity(TemplateMakingActivity::class.java, intent).setup()
        // Set right after setup, before the made video's path is awaited.
        page.get().viewModel.isPublicOutput = true
        val completed = local.await { shadowOf(page.get()).nextStartedActivity }
        assertEquals(CompletedActivity::class.java.name, completed.component?.className)
        page.pause().stop().destroy()
    }

    @Test
    fun aFacePhotoTheServerCannotReadEndsTheMakingWithAMessage() {
        // Thirty-two identical bytes are not a readable JPEG.
        val broken = tmp.newFile("broken.jpg").apply { writeBytes(ByteArray(32) { 7 }) }
        val vm = TemplateMakingVM()
        val errors = mutableListOf<String>()
        vm.errorLiveData.observeForever { errors += it }
        // LiveData hands a new observer its current value, if it has one, so anything delivered on
        // registration is cleared before the making starts.
        errors.clear()
        vm.readIntentExtras(Intent().putExtra("", Gson().toJson(info(false, broken))))
        assertNotNull(local.await { errors.firstOrNull() })
        // No output path is published when the making fails.
        assertTrue(vm.videoPathLiveData.value.isNullOrEmpty())
    }

    /** A made video that can't be copied into the public folder ends the making with a message. */
    @Test
    fun aVideoThePublicFolderCannotTakeEndsTheMakingWithAMessage() {
        // Writes a plain file where the app's DCIM folder would go, so the made video has no
        // folder to be copied into; mkdirs makes sure DCIM itself exists.
        File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM),
            RuntimeEnvironment.getApplication().packageName).apply { parentFile!!.mkdirs(); writeText("not a folder") }
        val vm = TemplateMakingVM()
        val errors = mutableListOf<String>()
        vm.errorLiveData.observeForever { errors += it }
        errors.clear()
        vm.readIntentExtras(Intent().putExtra("", Gson().toJson(info(true, photo()))))
        // Set after readIntentExtras, in the same order the page test uses after setup.
        vm.isPublicOutput = true
        assertNotNull(local.awaitRunning { errors.firstOrNull() })
    }

    /** The server's internal error on a picture (its code hidden, read as "") is retried as the picture. */
    @Test
    fun aPictureTheServerFailsInternallyIsAskedForAgainAsAPicture() {
        // Keeps the existing fusion handler so the replacement can hand calls on to it.
        val fuse = local.server.handlers.findVendor("TC.fuseFace")!!
        val failed = java.util.concurrent.atomic.AtomicBoolean()
        local.server.handlers.vendor("TC.fuseFace") { call ->
            if (failed.getAndSet(true)) fuse(call) else mapOf("response" to mapOf("error" to mapOf("code" to "", "message" to "internal")))
        }
        val vm = start(info(false, photo()))
        val path = local.awaitRunning { vm.videoPathLiveData.value?.takeIf { it.isNotEmpty() } }
        // An empty video-job list shows that the retry stayed a picture fusion.
        assertTrue(local.server.state.videoJobs.isEmpty())
        assertEquals(24 to 30, ImageIO.read(File(path)).let { it.width to it.height })
    }
}
