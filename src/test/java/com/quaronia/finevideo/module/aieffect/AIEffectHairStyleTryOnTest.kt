/*
 * Drives the hairstyle try-on view models against the local server. open() starts the page view
 * model with a generated PNG, waits for the categories, then attaches a tab view model to the page
 * and waits for the first category's styles. Choosing a style in the tab makes the page ask the
 * server for a fused image, which it keeps as Base64 in text. Saving writes the current image into
 * the save folder, and a locked style waits until applyCurrentItem is called.
 */
package com.quaronia.finevideo.module.aieffect

import android.content.Intent
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleChildVM
import com.quaronia.finevideo.module.aieffect.hairstyle.vm.AIEffectHairStyleVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO

/**
 * Hairstyle try-on: the hairstyle categories and their hairstyles come from the server, a chosen hairstyle is fused
 * with the user's photo by the face-fusion service, shown and saved; a locked hairstyle waits for its unlock.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectHairStyleTryOnTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * An 8x6 opaque gradient. Alpha is 0xFF, red is x*30 (at most 210) and green is y*40 (at most
     * 200), so no channel overflows into the next.
     */
    private fun photo(): File = tmp.newFile("face.png").also { file ->
        val image = BufferedImage(8, 6, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until 6) for (x in 0 until 8) image.setRGB(x, y, (0xFF shl 24) or (x * 30 shl 16) or (y * 40 shl 8))
        ImageIO.write(image, "png", file)
    }

    /** The try-on page's start with the picked photo, and its first hairstyle category with the "original" first. */
    private fun open(photo: File): Triple<AIEffectHairStyleVM, AIEffectHairStyleChildVM, List<VideoItem>> {
        val page = AIEffectHairStyleVM()
        page.loadFromIntent(Intent().putExtra("", LocalFile(photo.path)))
        val categories = local.await { page.classifyList.value?.takeIf { it.isNotEmpty() } }
        // Every category loaded for this page must carry actionType 7.
        assertTrue(categories.all { it.actionType == 7 })

        val tab = AIEffectHairStyleChildVM()
        // The tab is attached before it is configured and fetched, because its selections act on
        // the page: they change the page's text and currentItem.
        tab.attach(page)
        tab.configure(categories.first().id!!, "", "", addDefaultItem = true)
        tab.fetchStyleList()
        val styles = local.await { tab.getVideoListLiveData().value?.takeIf { it.isNotEmpty() } }
        return Triple(page, tab, styles)
    }

    @Test
    fun aHairstyleIsTriedOnThePhotoAndSaved() {
        val photo = photo()
        val (page, tab, styles) = open(photo)
        val original = Base64.getEncoder().encodeToString(photo.readBytes())
        // Before any selection, text holds the photo file's own bytes as Base64.
        assertEquals(original, page.text.value)
        // drop(1) skips the "original" entry that addDefaultItem puts first, then takes the first
        // unlocked style.
        val style = styles.drop(1).first { it.lockType == 0 }

        tab.selectItem(style)
        // Waits until text differs from the photo and loading has ended. The fused result decodes
        // to an image of the same 8x6 size.
        val fused = local.await { page.text.value?.takeIf { it != original && !page.isLoading() } }
        val image = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(fused)))
        assertEquals(8 to 6, image.width to image.height)
        assertEquals(style, page.currentItem)

        // The listing taken before saving is subtracted from the one after, so exactly one new
        // file must appear, holding the fused bytes.
        val before = File(FileUtils.getSaveDir()).listFiles().orEmpty().toSet()
        page.saveCurrentFace()
        // await returns the first save state other than FAILED, and that state must be SUCCESS.
        assertEquals(VolcEngineSaveState.SUCCESS, local.await { page.saveState.value?.takeIf { it != VolcEngineSaveState.FAILED } })
        val saved = File(FileUtils.getSaveDir()).listFiles().orEmpty().toSet() - before
        assertArrayEquals(Base64.getDecoder().decode(fused), saved.single().readBytes())
    }

    @Test
    fun aLockedHairstyleWaitsForItsUnlockAndTheOriginalIsNotSaved() {
        val (page, tab, styles) = open(photo())
        val original = page.text.value

        // Selecting a style with lockType 1 sets the tab's lock value to 1 and leaves the page
        // showing the original image.
        val locked = styles.first { it.lockType == 1 }
        tab.selectItem(locked)
        assertEquals(1, local.await { tab.getLockTypeLiveData().value?.takeIf { it == 1 } })
        assertEquals(original, page.text.value)

        // the rewarded video was watched
        tab.applyCurrentItem()
        // After applyCurrentItem, the locked style is fused like any other, and the page's
        // currentItem becomes that style.
        local.await { page.text.value?.takeIf { it != original && page.currentItem == locked } }

        // the "original" item shows the photo and has nothing to save
        tab.selectItem(styles.first())
        local.await { page.currentItem?.takeIf { it == styles.first() } }
        val messages = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so the page's messages are collected directly.
        page.messageLiveData.observeForever { messages += it }
        page.saveCurrentFace()
        // Saving while the "original" item is current posts a message instead of saving, and the
        // save state does not become SUCCESS.
        local.await { messages.takeIf { it.isNotEmpty() } }
        assertNotEquals(VolcEngineSaveState.SUCCESS, page.saveState.value)
    }
}
