package com.quaronia.finevideo.module.fuseface

import android.content.Intent
import com.quaronia.finevideo.module.main.TabsHost
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailActivity
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailFragment
import com.quaronia.finevideo.module.fuseface.page.FuseFaceEditActivity
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.StringDecoder
import unnamed.UserVipManager

/**
 * The face-swap pages as their callers open them: the template pager (from the result page's recommendations), its
 * template page, and the editor that the template page opens. Their extras' keys are hidden strings that all read as
 * one key, so only the last extra put survives.
 */
@RunWith(RobolectricTestRunner::class)
class FaceSwapPagesTest {
    @get:Rule
    val local = LocalServer()

    private val host by lazy { Robolectric.buildActivity(TabsHost::class.java).setup().get() }

    @Before
    fun startUtils() {
        Utils.init(RuntimeEnvironment.getApplication())
        // the storage permission the pages ask for is a hidden string
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decode("", ""))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun template(id: String, name: String) = VideoTemplateItem().apply { templateId = id; templateName = name }

    /** A template page as the pager makes it: the source, no extra id, the index, and the template's id. */
    private fun templatePage(id: String): FuseFaceDetailFragment {
        val page = FuseFaceDetailFragment.newInstance("", -1, 0)
        page.setVideoDetailOrId(id, null)
        host.loadMultipleRootFragment(R.id.base_fl_content, 0, page)
        local.await { page.viewModel.detail.value }
        idle()
        return page
    }

    /**
     * The result page's recommend list puts the templates, the source and the tapped index
     * (FuseFaceResultActivity.kt:177-179) under one hidden key, so the pager reads no list and stops at its
     * template-error toast (FuseFaceDetailActivity.kt:66-75) before it builds its pages.
     */
    @Test
    fun faceSwapPagerOpenedByTheResultPagesIntentStopsAtTheTemplateErrorForItsExtrasShareOneKey() {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), arrayListOf(template("2001", "Astronaut"), template("2002", "Knight")))
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.setClass(host, FuseFaceDetailActivity::class.java)
        host.startActivity(intent)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FuseFaceDetailActivity::class.java.name, started.component?.className)

        val pager = Robolectric.buildActivity(FuseFaceDetailActivity::class.java, started).setup().get()
        idle()
        assertEquals(pager.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())
        assertNull(pager.binding.vpTemplateDetail.adapter)
    }

    @Test
    fun faceSwapTemplatePageShowsAFreeTemplateAndSelectPictureOpensTheEditorWithIt() {
        val page = templatePage("2002")
        assertEquals(page.getString(R.string.app_name), page.binding.tvUsername.text.toString())

        page.binding.btnSelectPic.performClick()
        idle()
        val editor = shadowOf(host).nextStartedActivity
        assertEquals(FuseFaceEditActivity::class.java.name, editor.component?.className)
        val model = editor.getSerializableExtra(StringDecoder.decode("", "")) as VideoDetailModel
        assertEquals("2002" to "Knight", model.videoTemplateId to model.templateName)
        assertEquals("model-2002" to "project-2002", model.uiJsonUrl to model.configJsonUrl)
    }

    /** A VIP taps "select picture" on a template whose detail never came: the page says so and opens nothing. */
    @Test
    fun aVipTappingATemplateWithoutItsDetailIsToldTheDetailIsMissing() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        local.payVipWeek(UserVipManager.getUserId()!!)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = FuseFaceDetailFragment.newInstance("", -1, 0)
        page.setVideoDetailOrId("2999", null)
        host.loadMultipleRootFragment(R.id.base_fl_content, 0, page)
        idle()

        page.binding.btnSelectPic.performClick()
        idle()
        assertEquals(page.getString(R.string.toast_get_template_detail_faild), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /**
     * A VIP template (lock type 2) opens the subscribe plan sheet, not the editor. The sheet's arguments share one
     * hidden key, so the last one put, the default plan's index, is what the sheet reads as its track info; it stops
     * there (VipSubscribePlanDialog.kt:137) while setting itself up.
     */
    @Test
    fun aVipFaceSwapTemplateOffersTheSubscribePlanInsteadOfTheEditor() {
        val page = templatePage("2001")
        page.binding.btnSelectPic.performClick()
        assertThrows(ClassCastException::class.java) { idle() }
        assertTrue(page.childFragmentManager.fragments.any { it is VipSubscribePlanDialog })
        assertNull(shadowOf(host).nextStartedActivity)
    }

    /**
     * The editor as the template page starts it (FuseFaceEditActivity.start with the template). Its status bar colour is a hidden string that Color.parseColor
     * refuses (FuseFaceEditActivity.kt:228), and the page sets that colour first, so it stops there before it opens
     * the photo picker (request 1028); the fusion and the making are followed through its view model in
     * FaceSwapEditorTest.
     */
    @Test
    fun faceSwapEditorStartedWithATemplateStopsAtItsHiddenStatusBarColourBeforeThePicker() {
        val template = VideoDetailModel(videoTemplateId = "2002", templateName = "Knight", templateType = 3).apply {
            uiJsonUrl = "model-2002"
            configJsonUrl = "project-2002"
        }
        FuseFaceEditActivity.start(host, template)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FuseFaceEditActivity::class.java.name, started.component?.className)

        val editor = Robolectric.buildActivity(FuseFaceEditActivity::class.java, started)
        assertThrows(StringIndexOutOfBoundsException::class.java) { editor.setup() }
        val picked = generateSequence { shadowOf(editor.get()).nextStartedActivityForResult }.toList()
        assertTrue(picked.none { it.requestCode == 1028 })
    }

    /** A template page whose view is made again (as the pager does off screen) marks a tapped collect once. */
    @Test
    fun aTemplatePageMadeAgainShowsATappedCollectAsCollected() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = templatePage("2002")
        page.parentFragmentManager.beginTransaction().detach(page).commitNow()
        page.parentFragmentManager.beginTransaction().attach(page).commitNow()
        local.await { page.binding.tvUsername.text.toString().takeIf { it.isNotEmpty() } }

        page.binding.ivCollect.performClick()
        local.await { page.viewModel.collectState.value }
        assertEquals(R.mipmap.ic_detail_collected, shadowOf(page.binding.ivCollect.drawable).createdFromResId)
    }
}
