/*
 * Drives each one-tap photo effect view model against the local server. The original photo is set,
 * the style list is loaded, a free style is selected, and the returned image is checked and then
 * saved. Every test uses the same 8×6 gradient photo and its PNG Base64 form as the original, and
 * results are compared to it by size and by the top-left pixel. The lambdas passed to local.await
 * return null until the wanted state holds, so each await ends at that state. This is why the call
 * order setOriginImage, loadClassifyList, selectItem, saveCurrentResult decides what each await is
 * waiting on.
 */
package com.quaronia.finevideo.module.aieffect

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.allagegeneration.AIEffectAllAgeGenerationViewModel
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.convertphoto.AIEffectConvertPhotoViewModel
import com.quaronia.finevideo.module.aieffect.facepretty.AIEffectFacePrettyViewModel
import com.quaronia.finevideo.module.aieffect.gender.AIEffectSwapGenderViewModel
import com.quaronia.finevideo.module.aieffect.styletrans.AIEffectStyleTransViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

/**
 * The one-tap AI photo effects: the styles of the effect come from the server, the chosen style is computed by the
 * server's vision services from the user's photo, shown, and saved into the gallery folder.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectPhotoEffectsTest {
    /**
     * The rule supplies the local server the effects talk to, and the await helper used after
     * every asynchronous step.
     */
    @get:Rule
    val local = LocalServer()

    /**
     * Pixel (x, y) gets red x*30 and green y*40 at full alpha, so (7, 5) is red 210 and green 200
     * and every channel stays below 256. The top-left pixel is opaque black, 0xFF000000.
     */
    private val photo = BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB).apply {
        for (y in 0 until 6) for (x in 0 until 8) setRGB(x, y, (0xFF shl 24) or (x * 30 shl 16) or (y * 40 shl 8))
    }
    /**
     * PNG is lossless, so this string decodes back to exactly photo; the same string also marks
     * "still the original" in the awaits below.
     */
    private val photoBase64 =
        Base64.getEncoder().encodeToString(ByteArrayOutputStream().also { ImageIO.write(photo, "png", it) }.toByteArray())

    /**
     * Turns a Base64 string, as held in resultImagePath, back into pixels for the size and colour
     * checks.
     */
    private fun image(base64: String) = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(base64)))

    /** The editor's start: the photo is the original, then the effect's styles are loaded (item 0 is "original"). */
    private fun open(vm: AIEffectCommonViewModel): List<AIEffectClassifyInfoItem> {
        // The original is set before the list loads, so the list's first item can stand for it.
        vm.setOriginImage(photoBase64)
        vm.loadClassifyList()
        // Waits for more than one item, since a list holding only the original item has no style
        // to test.
        return local.await { vm.classifyList.value?.takeIf { it.size > 1 } }
    }

    /**
     * Skips item 0 and takes the first style with lockType 0; other tests treat lockType 1 as
     * ad-locked and 2 as VIP-locked. first throws if the server offers no free style.
     */
    private fun freeStyle(styles: List<AIEffectClassifyInfoItem>) = styles.drop(1).first { it.lockType == 0 }

    @Test
    fun eachOneTapPhotoEffectIsAppliedToThePhotoAndSaved() {
        // Each view model is paired with the actionType that every style it loads must carry.
        val effects = listOf(
            1 to AIEffectCartoonViewModel(), 2 to AIEffectFacePrettyViewModel(), 3 to AIEffectAllAgeGenerationViewModel(),
            4 to AIEffectConvertPhotoViewModel(), 6 to AIEffectSwapGenderViewModel(), 9 to AIEffectStyleTransViewModel()
        )
        for ((type, vm) in effects) {
            val styles = open(vm)
            // drop(1) leaves the original item out of the type check.
            assertTrue("styles of effect $type", styles.drop(1).all { it.actionType == type })

            val style = freeStyle(styles)
            vm.selectItem(style)
            // All three conditions must hold: the result differs from the original, the chosen
            // style is current, and loading has ended. This keeps a stale or in-flight value from
            // being taken.
            val result = local.await { vm.resultImagePath.value?.takeIf { it != photoBase64 && vm.currentItem == style && !vm.isLoading } }
            val effect = image(result)
            assertEquals(photo.width to photo.height, effect.width to effect.height)
            // The original's top-left pixel is opaque black, 0xFF000000, so a different value
            // shows the effect altered the image.
            assertNotEquals(photo.getRGB(0, 0), effect.getRGB(0, 0))

            // Snapshot of the cache folder taken before saving, so the set difference afterwards
            // holds only the new file.
            val before = File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().toSet()
            vm.saveCurrentResult()
            // The await ends on any non-null state other than FAILED, and the assertion then
            // demands SUCCESS, so a state such as SAVED fails here.
            assertEquals(VolcEngineSaveState.SUCCESS, local.await { vm.saveStateLiveData.value?.takeIf { it != VolcEngineSaveState.FAILED } })
            val saved = File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().toSet() - before
            // single() demands exactly one new file, and its bytes must equal the decoded result.
            assertArrayEquals(Base64.getDecoder().decode(result), saved.single().readBytes())
        }
    }

    @Test
    fun aLockedStyleAsksForItsUnlockAndIsAppliedOnceUnlocked() {
        val vm = AIEffectCartoonViewModel()
        val styles = open(vm)
        // The first style with lockType 1 is the ad-locked one; first throws if the list has none.
        val adStyle = styles.first { it.lockType == 1 }

        vm.selectItem(adStyle)
        // Waits for the lock type of the pending style to be posted; the asserts that follow show
        // nothing was applied or loaded meanwhile.
        assertEquals(1, local.await { vm.lockTypeLiveData.value?.takeIf { it == 1 } })
        assertEquals(photoBase64, vm.resultImagePath.value)
        assertFalse(vm.isLoading)
        assertNotEquals(adStyle, vm.currentItem)

        // the rewarded video was watched: the page confirms the pending style
        vm.confirmSelection()
        // confirmSelection applies the pending style, so the await ends once the result changes
        // and that style is current.
        local.await { vm.resultImagePath.value?.takeIf { it != photoBase64 && vm.currentItem == adStyle } }

        // A VIP-locked style is refused the same way.
        val vipStyle = styles.first { it.lockType == 2 }
        vm.selectItem(vipStyle)
        assertEquals(2, local.await { vm.lockTypeLiveData.value?.takeIf { it == 2 } })
        // The ad style applied earlier stays current while the VIP style waits.
        assertEquals(adStyle, vm.currentItem)
    }

    @Test
    fun savingAgainSaysItIsSavedAlreadyAndTheOriginalIsNotSaved() {
        val vm = AIEffectFacePrettyViewModel()
        val styles = open(vm)
        // With only the original shown, there is nothing to save.
        assertFalse("the original needs no saving", vm.needsSaving())

        vm.selectItem(freeStyle(styles))
        // Once the effect result differs from the original, it counts as unsaved.
        local.await { vm.resultImagePath.value?.takeIf { it != photoBase64 } }
        assertTrue(vm.needsSaving())
        vm.saveCurrentResult()
        local.await { vm.saveStateLiveData.value?.takeIf { it == VolcEngineSaveState.SUCCESS } }
        // After a successful save, the same result no longer needs saving.
        assertFalse(vm.needsSaving())

        // The file count is taken so the second save can be shown to write nothing.
        val files = File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().size
        vm.saveCurrentResult()
        // Saving the same result again reports SAVED instead of writing another copy.
        assertEquals(VolcEngineSaveState.SAVED, local.await { vm.saveStateLiveData.value?.takeIf { it == VolcEngineSaveState.SAVED } })
        assertEquals(files, File(AIEffectCommonViewModel.CACHE_DIR).listFiles().orEmpty().size)
    }

    @Test
    fun aPhotoTheServiceCannotReadEndsInAnErrorAndTheOriginalStays() {
        // Valid Base64 whose bytes are plain text, so decoding the string succeeds but the bytes
        // are no image.
        val broken = Base64.getEncoder().encodeToString("not an image".toByteArray())
        for (vm in listOf(AIEffectConvertPhotoViewModel(), AIEffectAllAgeGenerationViewModel(), AIEffectStyleTransViewModel())) {
            val styles = open(vm)
            // The broken photo replaces the original only after the styles have loaded, so loading
            // the list is unaffected.
            vm.setOriginImage(broken)
            val messages = mutableListOf<String>()
            // A LiveData that already holds a value delivers it to a new observer, so clear()
            // drops any message from an earlier step.
            vm.toastMessage.observeForever { messages += it }
            messages.clear()
            val style = freeStyle(styles)
            vm.selectItem(style)
            // Ends once a toast has arrived and loading has stopped; after that the result must
            // still be the broken original and the style must not be current.
            local.await { messages.takeIf { it.isNotEmpty() && !vm.isLoading } }
            assertEquals(broken, vm.resultImagePath.value)
            assertNotEquals(style, vm.currentItem)
        }
    }
}
