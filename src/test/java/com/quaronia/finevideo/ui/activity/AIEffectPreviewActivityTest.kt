package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.cartoon.AIEffectCartoonEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import com.yao.guang.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The AI-effect preview: the bottom button, past the permission, starts the photo pick when the effect is free, a
 * locked style asks for its unlock (a rewarded video, or VIP) first, and the picked photo opens the effect's editor.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectPreviewActivityTest {
    @get:Rule
    val local = LocalServer()

    @Before
    fun grantThePagesPermission() {
        // the page asks for one permission, named by a hidden string
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
    }

    /** The preview as the style pager opens it: the chosen style, its effect's styles and its lock. */
    private fun styleIntent(lockType: Int): Intent {
        val style = AIEffectClassifyInfoItem(1, "101", "", "", "Comic", "", lockType, "cartoon_1", 0, 21)
        return Intent(RuntimeEnvironment.getApplication(), AIEffectPreviewActivity::class.java)
            .putParcelableArrayListExtra(AIEffectPreviewVM.KEY_CLASSIFY_INFO, arrayListOf(style))
            .putExtra(AIEffectPreviewVM.KEY_SPECIFY_CLASSIFY_URL, style.classifyUrl)
            .putExtra("lockType", lockType)
    }

    @Test
    fun aFreeEffectPicksAPhotoAndOpensItsEditor() {
        val page = Robolectric.buildActivity(AIEffectPreviewActivity::class.java, styleIntent(0)).setup().get()
        assertEquals("Comic", page.binding.tbTitle.tvToolbarTitle.text.toString())

        page.binding.flBottomBtn.performClick()
        ShadowLooper.idleMainLooper()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        assertEquals(1028, pick.requestCode)

        val photo = LocalFile("/sdcard/DCIM/face.png")
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("", photo))
        assertEquals(AIEffectCartoonEditActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aStyleLockedByAVideoIsTriedOnlyAfterTheVideoWasWatched() {
        val page = Robolectric.buildActivity(AIEffectPreviewActivity::class.java, styleIntent(1)).setup().get()
        ShadowLooper.idleMainLooper()
        page.binding.flBottomBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertNull("no video, no photo pick", shadowOf(page).nextStartedActivity)

        AdNetwork.fillNext(1, true, "1")
        page.binding.flBottomBtn.performClick() // the failed load was retried on the first tap
        ShadowLooper.idleMainLooper()
        page.binding.flBottomBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(SelectMaterialActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aVipStyleAsksForVip() {
        val page = Robolectric.buildActivity(AIEffectPreviewActivity::class.java, styleIntent(4)).setup().get()
        page.binding.flBottomBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(VipActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
