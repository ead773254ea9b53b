/*
 * Calls the app's image-effect helpers for three vision services against a LocalServer rule,
 * uploading an 8 by 6 PNG built in memory. Results come back as base64 images, which image()
 * decodes so that assertDerived can check the size is kept and every pixel changed. A second test
 * walks a video face-fusion job through submit, query, download and cancel, comparing the download
 * with the bytes the server stored. A third test sends bytes that are not an image and checks each
 * service's own form of error.
 */
package com.quaronia.business.net

import com.drake.net.Get
import com.drake.net.exception.HttpResponseException
import com.quaronia.business.bean.MergeInfo
import com.quaronia.finevideo.http.LocalServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class VisionServicesTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    private val photo = BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB).apply {
        // Each pixel is opaque, with red x*30 and green y*40 so that neighbouring pixels differ;
        // at x=7 red is 210 and at y=5 green is 200, both within one byte.
        for (y in 0 until 6) for (x in 0 until 8) setRGB(x, y, (0xFF shl 24) or (x * 30 shl 16) or (y * 40 shl 8))
    }
    /**
     * Encoded once per test instance as PNG, so every request in a test uploads the same bytes.
     */
    private val photoBase64 = Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(photo, "png", it) }.toByteArray())

    /**
     * ImageIO.read returns null for bytes it cannot decode, and assertDerived would then fail on
     * that null.
     */
    private fun image(base64: String?) = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))

    /** The result is the photo, the same size, with every pixel changed. */
    private fun assertDerived(result: BufferedImage) {
        assertEquals(photo.width to photo.height, result.width to result.height)
        // The check is strict: a single pixel left equal to the source fails it.
        assertTrue((0 until 8).all { x -> (0 until 6).all { y -> result.getRGB(x, y) != photo.getRGB(x, y) } })
    }

    @Test
    fun aiEffectsAnswerTheUploadedPhotoTransformed() = runBlocking {
        val aged = TCNetHelper.requestService("ChangeAgePic", TCNetHelper.buildImageParams(photoBase64, 30))
        assertDerived(image(aged.response.resultImage))
        val again = TCNetHelper.requestService("ChangeAgePic", TCNetHelper.buildImageParams(photoBase64, 30))
        // The same photo and level give the same result image, so the effect is repeatable for a
        // given request.
        assertEquals(aged.response.resultImage, again.response.resultImage)

        assertDerived(image(VolcNetHelper.requestJPCartoon("comic", photoBase64).image))
        assertDerived(image(BDNetHelper.requestImage(photoBase64, "oil").image))
        val fused = TCNetHelper.fuseFace(listOf(MergeInfo(null, photoBase64)), "model", "project")
        assertDerived(image(fused.response.fusedImage))
    }

    @Test
    fun aVideoJobIsSubmittedPolledDownloadedAndCancelled() = runBlocking {
        val job = TCNetHelper.submitVideoFaceFusionJob(listOf(MergeInfo("face", photoBase64)), "model", "project", 8 to 6, true)
        // The !! makes a missing job id fail the test immediately.
        val jobId = job.response.jobId!!

        val state = TCNetHelper.queryVideoFaceFusionJob(jobId).response
        // The job is expected at status code 7 on its first query, with no waiting in between.
        assertEquals(7, state.jobStatusCode)
        val file = Get<File>(state.videoJobOutput!!.videoUrl) { setDownloadDir(tmp.root) }.await()
        // The downloaded file must equal the bytes the server stored under jobs/<id>.mp4, and
        // those bytes must decode as an image, which the next line checks.
        assertArrayEquals(local.server.state.objects["jobs/$jobId.mp4"], file.readBytes())
        assertDerived(ImageIO.read(file))

        TCNetHelper.cancelVideoFaceFusionJob(jobId)
        // After cancelling, the query answers with an error rather than a job state.
        assertNotNull(TCNetHelper.queryVideoFaceFusionJob(jobId).response.error)
    }

    @Test
    fun anImageTheServiceCannotReadIsAnsweredWithTheVendorsError() = runBlocking {
        val broken = Base64.getEncoder().encodeToString("not an image".toByteArray())

        val error = TCNetHelper.requestService("", TCNetHelper.buildImageParams(broken, 8)).response.error!!
        // fromVisualError turns the raw error into a code, here the image-decode failure.
        assertEquals("FailedOperation.ImageDecodeFailed", TCNetHelper.fromVisualError(error, "").code)
        // The BD helper reports the failure in the body's error_code field instead of throwing.
        assertEquals(216201L, BDNetHelper.requestImage(broken, "oil").error_code)
        val failure = runCatching { VolcNetHelper.requestFacePretty(broken) }.exceptionOrNull()
        // The Volc helper throws HttpResponseException instead, and its response carries the 400
        // status.
        assertEquals(400, (failure as HttpResponseException).response.code())
    }
}
