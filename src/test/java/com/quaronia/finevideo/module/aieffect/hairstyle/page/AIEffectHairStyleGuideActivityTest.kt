/*
 * Opens the hairstyle guide page through its start helper and checks that both sample galleries
 * hold very many items. It then follows the start button to the photo picker and, once a photo is
 * returned, to the try-on editor. Robolectric shadows record each started activity, so every step
 * reads the intent the page actually sent.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The hairstyle intro: two endless sample galleries, and the start button that, past the permission, picks a photo
 * and opens the try-on page with it.
 */
@RunWith(RobolectricTestRunner::class)
class AIEffectHairStyleGuideActivityTest {
    @Test
    fun theStartButtonPicksAPhotoAndOpensTheTryOn() {
        // The permission is granted first, so the start button goes straight on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start launches from a plain host activity; the recorded intent is then used to build the
        // page as the app would.
        AIEffectHairStyleGuideActivity.start(host)
        val intent = shadowOf(host).nextStartedActivity
        val page = Robolectric.buildActivity(AIEffectHairStyleGuideActivity::class.java, intent).setup().get()
        // A count above 1000 is what makes the galleries scroll as if endless.
        assertTrue(page.binding.rvGalleryLine0.adapter!!.itemCount > 1000)
        assertTrue(page.binding.rvGalleryLine1.adapter!!.itemCount > 1000)

        page.binding.ivBtnBottom.performClick()
        // Runs work the click posted before the started activity is read.
        ShadowLooper.idleMainLooper()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component?.className)
        assertEquals(1028, pick.requestCode)

        // Handing back RESULT_OK with a LocalFile makes the page open the editor and then finish
        // itself.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("", LocalFile("/sdcard/DCIM/face.png")))
        assertEquals(AIEffectHairStyleEditActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }
}
