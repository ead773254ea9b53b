package com.quaronia.finevideo.module.fuseface

import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceResultVM
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.StringDecoder
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/**
 * The face-swap result. The page itself can't open here: its status bar colour is a hidden string that
 * Color.parseColor refuses (FuseFaceResultActivity.kt:61), so its recommendations are followed from the view model
 * the page asks, given what the page reads from the editor's Intent. That Intent's extras share one hidden key, so
 * the last one put, the made template's id, is what the page reads for its template (and for its image's path).
 */
@RunWith(RobolectricTestRunner::class)
class FaceSwapResultTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    @Test
    fun faceSwapResultRecommendsTemplatesAfterTheMadeOne() {
        val editor = FuseFaceEditVM().apply {
            videoDetail = VideoDetailModel(videoTemplateId = "2002", templateName = "Knight", templateType = 2)
        }
        val face = tmp.newFile("face.jpg").also {
            ImageIO.write(BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "jpg", it)
        }
        editor.requestConvert(face.absolutePath, "model-2002", "project-2002", "")
        local.await { editor.selectedPreview.value?.takeIf { it.isNotEmpty() } }
        editor.prepareWork()
        val templateId = local.await { editor.resultIntent.value }.getStringExtra(StringDecoder.decode("", ""))!!
        assertEquals("2002", templateId)

        val result = FuseFaceResultVM()
        result.loadRecommend(templateId)
        val templates = local.await { result.recommend.value }.videos.flatMap { it.videoTemplates }

        // the made template's kind first, the made template left out
        assertEquals("Astronaut", templates.first().name)
        assertFalse(templates.any { it.id == "2002" })
    }
}
