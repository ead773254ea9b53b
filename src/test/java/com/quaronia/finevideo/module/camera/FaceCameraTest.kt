/*
 * Runs the face camera view model on generated JPEG files. Each file goes through compressFile and
 * then checkAIFaceValid, the server's answer arrives in checkResult, and accepted photos are
 * stored in the face history database. Utils is initialised with the Robolectric application
 * before each test. The take helper holds the call order, and it keeps the previous checkResult
 * object so the await only ends on a new result.
 */
package com.quaronia.finevideo.module.camera

import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.camera.vm.FaceCameraVM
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FaceCameraTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * Pixels get red x*5, green y*4 and blue 90. At the default 40×50 the largest values are red
     * 195 and green 196, all under 256.
     */
    private fun photo(name: String, width: Int = 40, height: Int = 50): File = tmp.newFile("$name.jpg").also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until height) for (x in 0 until width) setRGB(x, y, (x * 5 shl 16) or (y * 4 shl 8) or 90)
        }, "jpg", it)
    }

    /** Takes the picture through the page's view model: compressed, then checked for a face on the server. */
    private fun take(vm: FaceCameraVM, picture: File): Boolean {
        vm.compressFile(picture)
        // Waits until imagePath is this file's path and faceResult is true; both are set by
        // compressFile.
        local.await { vm.imagePath?.takeIf { it == picture.absolutePath && vm.faceResult.value == true } }
        // The current result object is kept so the reference comparison below only ends on a new
        // one.
        val results = vm.checkResult.value
        vm.checkAIFaceValid()
        return local.await { vm.checkResult.value?.takeIf { it !== results } }.isSuccess()
    }

    @Test
    fun takenFacePhotoIsCheckedOnTheServerAndKeptInTheFaceHistory() {
        val vm = FaceCameraVM()
        assertTrue(take(vm, photo("face")))
        val faces = NiceDatabase.getInstance().faceItemDao().getAll()
        assertEquals(listOf(vm.imagePath), faces.map { it.path })
    }

    @Test
    fun theFaceHistoryKeepsTheFiveNewestPhotos() {
        val vm = FaceCameraVM()
        // Takes six photos of widths 31 to 36 in turn, and reads each path right after its take.
        val paths = (1..6).map { i -> take(vm, photo("face$i", 30 + i, 40)); vm.imagePath }
        // Only the last five remain, in the order they were taken, so the first photo is dropped.
        assertEquals(paths.drop(1), NiceDatabase.getInstance().faceItemDao().getAll().map { it.path })
    }

    @Test
    fun aPhotoTakenWithoutSavingToHistoryLeavesTheHistoryAlone() {
        // With historyEnabled false, the face check still passes but adds no database row.
        val vm = FaceCameraVM().apply { historyEnabled = false }
        assertTrue(take(vm, photo("face")))
        assertEquals(0, NiceDatabase.getInstance().faceItemDao().count())
    }

    @Test
    fun aPictureTheServerCannotReadIsRefusedWithItsMessage() {
        val vm = FaceCameraVM()
        // The bytes 0 to 63 form no JPEG, so the server's check must fail.
        val broken = tmp.newFile("broken.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // imagePath is set directly, skipping compressFile, so the unreadable file reaches the
        // server unchanged.
        vm.imagePath = broken.absolutePath
        vm.checkAIFaceValid()
        val result = local.await { vm.checkResult.value }
        assertFalse(result.isSuccess())
        assertTrue(result.message!!.isNotEmpty())
        assertEquals(0, NiceDatabase.getInstance().faceItemDao().count())
    }
}
