/*
 * Drives the photo-to-animation view model against the local server. It sets a generated PNG as
 * the origin image, loads the styles, and selects an unlocked one. The server's answer appears as
 * Base64 in resultImagePath, while resultBase64 holds the path of the cached file the player
 * reads. Saving then writes the same bytes as one new file into CACHE_DIR.
 */
package com.quaronia.finevideo.module.aieffect

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

/**
 * Photo to animated video: the animation answered by the server for the photo is written to a cached file for the
 * player, and saved into the gallery folder.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectImageAnimationTest {
    @get:Rule
    val local = LocalServer()

    /**
     * The same 8x6 gradient PNG as in the hairstyle test, built in memory and handed over as
     * Base64.
     */
    private val photoBase64 = Base64.getEncoder().encodeToString(ByteArrayOutputStream().also {
        val image = BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until 6) for (x in 0 until 8) image.setRGB(x, y, (0xFF shl 24) or (x * 30 shl 16) or (y * 40 shl 8))
        ImageIO.write(image, "png", it)
    }.toByteArray())

    @Test
    fun aPhotoIsTurnedIntoAnAnimationThatIsPlayedFromACachedFileAndSaved() {
        val vm = AIEffectImageAnimationViewModel()
        vm.setOriginImage(photoBase64)
        vm.loadClassifyList()
        // Waits for more than one entry, so the server's styles have arrived. The first entry is
        // skipped, and the rest must carry actionType 5.
        val styles = local.await { vm.classifyList.value?.takeIf { it.size > 1 } }
        assertTrue(styles.drop(1).all { it.actionType == 5 })

        val style = styles.drop(1).first { it.lockType == 0 }
        vm.selectItem(style)
        // Waits until the result differs from the photo, belongs to the chosen style and loading
        // has ended. Its decoded bytes must equal those of the cached file under CACHE_DIR_PATH.
        val video = local.await { vm.resultImagePath.value?.takeIf { it != photoBase64 && vm.currentItem == style && !vm.isLoading } }
        val played = File(vm.resultBase64)
        assertTrue(played.path.startsWith(AIEffectCommonViewModel.CACHE_DIR_PATH))
        assertArrayEquals(Base64.getDecoder().decode(video), played.readBytes())

        // The listing taken before saving is subtracted from the one after to find the single new
        // file, whose bytes must equal the animation's.
        val before = File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().toSet()
        vm.saveCurrentResult()
        assertEquals(VolcEngineSaveState.SUCCESS, local.await { vm.saveStateLiveData.value?.takeIf { it != VolcEngineSaveState.FAILED } })
        val saved = File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().toSet() - before
        assertArrayEquals(Base64.getDecoder().decode(video), saved.single().readBytes())
    }
}
