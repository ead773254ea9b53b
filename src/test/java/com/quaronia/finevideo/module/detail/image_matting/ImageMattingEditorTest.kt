package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.yao.guang.ads.AdNetwork
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.MattingElement
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

/**
 * Job M, the image-matting editor, opened as the matting list opens it, against the server replacement.
 *
 * The Intent's extras all go under the same hidden key, so the page reads the last one (the picked background's
 * sticker, null for one without) for every String: opened for a background without a sticker it knows no tab and
 * no background, and starts on the server's first matting tab. The tab row colours its name with a hidden colour
 * that Color.parseColor refuses, so the tab row is kept out of layout.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingEditorTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    class Host : AppCompatActivity()

    private lateinit var host: Host

    @Before
    fun signIn() {
        Utils.init(RuntimeEnvironment.getApplication())
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @After
    fun tearDown() = AdNetwork.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View) {
        acceptTheNextTap()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The editor as the matting list opens it for a background without a sticker. */
    private fun open(): ImageMattingDetailActivity {
        ImageMattingDetailActivity.start(host, "Matting", "4102", "401", "cover.png", "background.png", "frame.png", null)
        val intent = shadowOf(host).nextStartedActivity
        shadowOf(host).nextStartedActivityForResult
        assertEquals(ImageMattingDetailActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(ImageMattingDetailActivity::class.java, intent).create()
        controller.get().binding.rvTabList.visibility = View.GONE
        return controller.start().postCreate(null).resume().visible().get()
    }

    private fun ImageMattingDetailActivity.tabs() = binding.rvTabList.adapter as ImageMattingDetailTabAdapter

    private fun ImageMattingDetailActivity.images() = binding.rvImageList.adapter as ImageMattingDetailImageAdapter

    /** The editor on the server's first matting tab, its first background applied and its detail shown. */
    private fun openOnMattingTab(): ImageMattingDetailActivity {
        val page = open()
        local.await { page.images().data.takeIf { list -> list.firstOrNull()?.id == "4001" } }
        local.await { page.binding.ivCollect.takeIf { it.visibility == View.VISIBLE && page.viewModel.videoDetail?.id == "4001" } }
        return page
    }

    private fun ImageMattingDetailActivity.tapImage(position: Int) {
        binding.rvImageList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        binding.rvImageList.layout(0, 0, 1080, 200)
        tap(binding.rvImageList.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun ImageMattingDetailActivity.elements() = binding.cvImage.getElementList().map { it as MattingElement }

    /** The VIP offer hidden: a locked background offers the plain reward-video dialog. */
    private fun hideVipOffer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_state", Context.MODE_PRIVATE).edit()
            .putBoolean("vip_hidden", true).commit()
    }

    private fun photo(width: Int = 24, height: Int = 36): File = tmp.newFile().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply {
            for (y in 0 until height) for (x in 0 until width) setRGB(x, y, 0xFF000000.toInt() or (x * 5 shl 16) or (y * 5 shl 8))
        }, "png", it)
    }

    /** The photo picker's answer: the picked photo under the result's (hidden) key. */
    private fun ImageMattingDetailActivity.pickPhoto(file: File) {
        val pick = shadowOf(this).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        assertEquals(1028, pick.requestCode)
        shadowOf(this).nextStartedActivity
        shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("", LocalFile(file.absolutePath)))
        idle()
    }

    /** Adds [file] to the canvas: photos allowed, Add tapped, the material unlocked by a reward video, [file] picked. */
    private fun ImageMattingDetailActivity.addPhoto(file: File) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        tap(binding.tvAddImage)
        watchRewardVideo()
        local.await { shadowOf(this).peekNextStartedActivityForResult() }
        pickPhoto(file)
    }

    /** Watches the reward video of the dialog now showing, the ad network filling this time. */
    private fun watchRewardVideo() {
        val dialog = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        AdNetwork.fillNext(1, true, "1")
        tap(dialog.contentView.findViewById(R.id.fl_btn_watch_ad))
    }

    @Test
    fun mattingEditorShowsTheServersTabsAndBackgroundsAndAppliesThePickedOne() {
        val page = open()
        val tabs = local.await { page.tabs().data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("401" to "Matting"), tabs.map { it.id to it.name })
        val images = local.await { page.images().data.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("4001", "4101", "4102", "4103"), images.map { it.id })
        local.await { page.viewModel.videoDetail?.takeIf { it.id == "4001" } }

        assertEquals("4001", page.viewModel.getMaterialId())

        page.tapImage(1)
        assertEquals("4101", page.viewModel.getMaterialId())
        // the seaside background brings its sample sticker onto the empty canvas, and its detail (collect state)
        val sticker = local.await { page.elements().singleOrNull() }
        assertTrue(sticker.isSticker)
        assertEquals(40 to 60, sticker.bitmap.width to sticker.bitmap.height)
        local.await { page.viewModel.videoDetail?.takeIf { it.id == "4101" } }
        assertEquals(View.VISIBLE, page.binding.ivCollect.visibility)
    }

    @Test
    fun mattingCutsThePersonOutOfThePickedPhotoOntoTheCanvasOnceTheMaterialIsUnlocked() {
        hideVipOffer()
        val page = openOnMattingTab()
        tap(page.binding.tvAddImage)
        assertNull("no photo pick before the material is unlocked", shadowOf(page).nextStartedActivityForResult)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        watchRewardVideo()
        local.await { shadowOf(page).peekNextStartedActivityForResult() }
        page.pickPhoto(photo())

        val person = local.await { page.elements().singleOrNull() }
        assertFalse(person.isSticker)
        assertEquals(24 to 36, person.bitmap.width to person.bitmap.height)
        assertEquals(View.GONE, page.binding.llMaking.visibility)
    }

    @Test
    fun theSelectedCutOutIsRotatedFlippedScaledAndDeletedButTheLastElementStays() {
        hideVipOffer()
        val page = openOnMattingTab()
        page.tapImage(1)
        val sticker = local.await { page.elements().singleOrNull() }
        page.addPhoto(photo())
        val person = local.await { page.elements().takeIf { it.size == 2 }?.last() }
        assertEquals(person, page.binding.cvImage.selectedElement)

        val tool = { id: Int -> page.binding.cvImage.findViewById<View>(id) }
        assertTrue(tool(R.id.matting_tool_rotate).isShown)
        tap(tool(R.id.matting_tool_rotate))
        tap(tool(R.id.matting_tool_flip))
        tap(tool(R.id.matting_tool_scale))
        assertEquals(90f, person.rotation)
        assertEquals(-1.25f to 1.25f, person.scaleX to person.scaleY)

        tap(tool(R.id.matting_tool_delete))
        assertEquals(listOf(sticker), page.elements())
        assertFalse(tool(R.id.matting_tool_delete).isShown)

        tap(sticker)
        tap(tool(R.id.matting_tool_delete))
        assertEquals("the last element stays", listOf(sticker), page.elements())
    }

    @Test
    fun replacingTheCutOutPutsTheNewPhotosCutOutInItsPlace() {
        hideVipOffer()
        val page = openOnMattingTab()
        page.addPhoto(photo())
        local.await { page.elements().singleOrNull() }

        tap(page.binding.cvImage.findViewById(R.id.matting_tool_replace))
        watchRewardVideo()
        local.await { shadowOf(page).peekNextStartedActivityForResult() }
        page.pickPhoto(photo(30, 20))
        val replaced = local.await { page.elements().singleOrNull()?.takeIf { it.bitmap.width == 30 } }
        assertEquals(20, replaced.bitmap.height)
        assertFalse(page.viewModel.isReplaceMode())
    }

    /**
     * Saving asks for the storage permissions under their hidden names, which the permission helper refuses as not
     * declared in the manifest: the editor puts its controls back and stays, nothing is saved or counted.
     */
    @Test
    fun confirmingTheCanvasWithoutTheStoragePermissionKeepsTheEditorOpen() {
        hideVipOffer()
        val page = openOnMattingTab()
        tap(page.binding.tvConfirm)
        assertNull("an empty canvas is not saved", shadowOf(page).nextStartedActivity)

        page.addPhoto(photo())
        local.await { page.elements().singleOrNull() }

        tap(page.binding.tvConfirm)
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(page.binding.ivBack, page.binding.ivCollect, page.binding.clBottomOptions).map { it.visibility })
        assertNull(local.server.state.makeCounts["4001"])
    }

    @Test
    fun aPhotoTheServerCannotCutOutLeavesTheCanvasEmpty() {
        hideVipOffer()
        val page = openOnMattingTab()
        page.addPhoto(tmp.newFile("broken.png").apply { writeBytes(ByteArray(16) { 7 }) })

        local.await { page.viewModel.loadingStatus.value?.takeIf { !it } }
        idle()
        assertEquals(View.GONE, page.binding.llMaking.visibility)
        assertTrue(page.elements().isEmpty())
    }

    @Test
    fun aLockedBackgroundStaysLockedUntilItsRewardVideoIsWatched() {
        hideVipOffer()
        val page = openOnMattingTab()
        page.tapImage(2)
        val dialog = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(dialog.isShowing)
        // no ad to be had: the background stays locked, and back closes the offer
        tap(dialog.contentView.findViewById(R.id.fl_btn_watch_ad))
        tap(dialog.contentView.findViewById(R.id.iv_btn_back))
        assertFalse(dialog.isShowing)
        assertEquals("4001", page.viewModel.getMaterialId())

        page.tapImage(2)
        watchRewardVideo()
        assertEquals("4102", page.viewModel.getMaterialId())
    }

    /** The reward-video dialog tells the editor once that the video was watched, as it closes. */
    @Test
    fun theRewardVideoDialogReportsAWatchedVideoOnce() {
        val reports = mutableListOf<Boolean>()
        val dialog = ImageMattingDetailAdDialog(host) { reports += it }.also { it.showPopupWindow() }
        idle()
        AdNetwork.fillNext(1, true, "1")
        tap(dialog.contentView.findViewById(R.id.fl_btn_watch_ad))
        assertFalse(dialog.isShowing)
        assertEquals(listOf(true), reports)
    }

    @Test
    fun collectingABackgroundKeepsItForTheUserAndCollectingAgainDropsIt() {
        val page = openOnMattingTab()
        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)

        tap(page.binding.ivCollect)
        local.await { page.viewModel.collectStatus.value }
        assertTrue(page.viewModel.isCollected)
        assertEquals(setOf("4001"), user.collects)

        tap(page.binding.ivCollect)
        local.await { page.viewModel.isCollected.takeIf { !it } }
        assertTrue(user.collects.isEmpty())
    }
}
