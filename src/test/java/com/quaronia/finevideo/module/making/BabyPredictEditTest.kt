/*
 * Exercises the baby prediction view model directly, with no page, against the local test server.
 * The editor helper sets the category and both parents' generated photos. It then waits until the
 * model reports it is ready, because the category's templates arrive asynchronously. The tests
 * call startPredict and wait on the model's live data for a result, a failure message or the
 * loading flag.
 */
package com.quaronia.finevideo.module.making

import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.module.making.vm.BabyPredictEditVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BabyPredictEditTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Same 18 by 22 generated JPEG as the page test: red comes from the shade, green and blue from
     * the pixel position.
     */
    private fun parent(name: String, shade: Int): LocalFile {
        val file = tmp.newFile("$name.jpg")
        ImageIO.write(BufferedImage(18, 22, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 22) for (x in 0 until 18) setRGB(x, y, (shade shl 16) or (x * 9 shl 8) or y * 9)
        }, "jpg", file)
        return LocalFile(file.absolutePath, file.length(), file.lastModified())
    }

    private fun editor(): BabyPredictEditVM = BabyPredictEditVM().apply {
        setCategory("801")
        setFatherFile(parent("father", 40))
        setMotherFile(parent("mother", 200))
        // takeIf keeps the block null while isReadyToPredict is false.
        local.await<Any> { isReadyToPredict().takeIf { it } }
    }

    @Test
    fun babyPredictionFusesTheMothersPhotoIntoTheGirlTemplateAndMakesItAChild() {
        val vm = editor()
        vm.setBabyGirl(true)
        vm.startPredict()
        val info = local.await { vm.getPredictResult().value }
        assertTrue(info.isSelectGirl)
        // The info carries the template ids of both the girl and the boy for category 801,
        // whichever gender was chosen.
        assertEquals("face-8001" to "model-8001", info.girlTemplateFaceId to info.girlModelId)
        assertEquals("face-8002" to "project-8002", info.boyTemplateFaceId to info.boyProjectId)
        // The made picture keeps the 18 by 22 size of the input photos.
        assertEquals(18 to 22, ImageIO.read(File(info.completedFilePath)).let { it.width to it.height })
        assertEquals(info.completedFilePath, Gson().fromJson(vm.parseResult(info), BabyPredictInfo::class.java).completedFilePath)
        // The loading flag must settle back to false once the result is in.
        assertFalse(local.await { vm.getLoadingState().value?.takeIf { !it } })
    }

    @Test
    fun aPredictionNeedsBothParentsPhotos() {
        val vm = BabyPredictEditVM()
        vm.setCategory("801")
        vm.setFatherFile(parent("father", 40))
        assertFalse(vm.isReadyToPredict())
    }

    @Test
    fun aParentsPhotoMustShowTheParentsGender() {
        val vm = BabyPredictEditVM()
        vm.setSelectingFather(true)
        // With the father selected, 80 passes and 20 fails; with the mother selected, 20 and 0
        // pass and 80 fails.
        assertTrue(vm.isGenderMatched(80))
        assertFalse(vm.isGenderMatched(20))
        vm.setSelectingFather(false)
        assertTrue(vm.isGenderMatched(20))
        assertFalse(vm.isGenderMatched(80))
        assertTrue(vm.isGenderMatched(0))
    }

    @Test
    fun aFailedPredictionMayBeTriedAgainWithoutUnlockingAgain() {
        val vm = editor()
        assertFalse(vm.isUnlocked())
        // Twenty identical bytes are not a readable JPEG, so a prediction with this mother photo
        // fails.
        val broken = tmp.newFile("broken.jpg").apply { writeBytes(ByteArray(20) { 5 }) }
        vm.setMotherFile(LocalFile(broken.absolutePath, broken.length(), 0))
        vm.startPredict()
        local.await { vm.getFailMessage().value }
        // Marking the run failed is what lets isUnlocked report true without a new unlock.
        vm.setFailed(true)
        assertTrue(vm.isUnlocked())
    }
}
