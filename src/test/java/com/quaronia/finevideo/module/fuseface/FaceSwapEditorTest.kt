/*
 * Checks the face-swap editor's view model against the local server. A generated 20×20 JPEG is
 * sent for fusion with the template's model and project ids. Once a preview comes back,
 * `prepareWork` saves the creation as an `UploadVideo` record whose cover and template id come
 * from the template set on the view model. A second test feeds a file that is not an image and
 * expects an error message, an empty history and loading turned off.
 */
package com.quaronia.finevideo.module.fuseface

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.litepal.crud.LitePalSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.blankj.utilcode.util.Utils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FaceSwapEditorTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * `Utils` needs the application before any code that relies on it runs.
     */
    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * Shared template. Its `uiJsonUrl` and `configJsonUrl` are the same strings passed to
     * `requestConvert`, and its `coverUrl` is what the saved record is expected to carry.
     */
    private val template = VideoDetailModel(
        videoTemplateId = "2002", templateName = "Knight", templateType = 2, coverUrl = "https://cdn.example.invalid/2002.jpg"
    ).apply {
        uiJsonUrl = "model-2002"
        configJsonUrl = "project-2002"
    }

    private fun photo(): File = tmp.newFile("face.jpg").also {
        ImageIO.write(BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB).apply {
            // Each channel is at most 19 * 12 = 228, so it fits its byte and the gradient does not
            // bleed into the neighbouring channel.
            for (y in 0 until 20) for (x in 0 until 20) setRGB(x, y, (x * 12 shl 16) or (y * 12 shl 8))
        }, "jpg", it)
    }

    @Test
    fun faceSwapEditorFusesThePhotoAndKeepsTheCreationWithTheTemplatesCover() {
        // `videoDetail` has to be set before `prepareWork`, since the saved record takes its cover
        // and template id from it.
        val vm = FuseFaceEditVM().apply { videoDetail = template }
        val face = photo()
        vm.requestConvert(face.absolutePath, "model-2002", "project-2002", "")
        // Waits until the preview is non-empty, meaning the fusion has come back.
        local.await { vm.selectedPreview.value?.takeIf { it.isNotEmpty() } }
        // The history lists the source photo's path, not the fused result.
        assertEquals(listOf(face.absolutePath), vm.historyList.value)

        // Counts the existing records first, so `drop(before)` leaves only the new ones.
        // `single()` fails if none or more than one was saved.
        val before = LitePalSupport.records(UploadVideo::class.java).size
        vm.prepareWork()
        local.await { vm.resultIntent.value }
        val saved = LitePalSupport.records(UploadVideo::class.java).drop(before).single() as UploadVideo
        assertEquals(template.coverUrl, saved.coverUrl)
        assertEquals("2002", saved.templateId)
        // The saved file decodes at the input's size of 20×20.
        assertEquals(20 to 20, ImageIO.read(File(saved.filePath)).let { it.width to it.height })
    }

    @Test
    fun aPhotoTheServerCannotFuseLeavesNoResultInTheHistory() {
        val vm = FuseFaceEditVM().apply { videoDetail = template }
        // Sixteen bytes of 3 do not form a valid image, so the fusion has to fail.
        val broken = tmp.newFile("broken.jpg").apply { writeBytes(ByteArray(16) { 3 }) }
        val errors = mutableListOf<String>()
        // `observeForever` delivers the current value at once if one is set, so the list is
        // cleared before the request and only errors from this request count.
        vm.errorMessage.observeForever { errors += it }
        errors.clear()
        vm.requestConvert(broken.absolutePath, "model-2002", "project-2002", "")
        local.await { errors.firstOrNull() }
        local.await { vm.historyList.value?.takeIf { it.isEmpty() } }
        // Comparing with false also fails on null, so loading must have been explicitly switched
        // off.
        assertTrue(vm.loadingState.value == false)
    }
}
