/*
 * Launches NiceWallpaperPreviewActivity as a caller would, with a small PNG in the cache, and
 * checks that the bottom button sends a user who is not VIP to VipActivity for a result while the
 * preview stays open.
 */
package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.graphics.Bitmap
import com.quaronia.finevideo.ui.activity.VipActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NiceWallpaperPreviewActivityTest {

    @Test
    fun lockScreenWallpaperPreviewSendsANonVipUserToTheVipPage() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = File(caller.cacheDir, "fused.png")
        // A 4×4 bitmap saved as PNG gives the preview a real image file at the path it receives.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        NiceWallpaperPreviewActivity.launch(caller, picture.path)
        val started = shadowOf(caller).nextStartedActivityForResult
        // 1003 is the request code launch() starts the preview with.
        assertEquals(1003, started.requestCode)

        // Built from the captured intent so the picture path reaches the preview as launch() set
        // it.
        val preview = Robolectric.buildActivity(NiceWallpaperPreviewActivity::class.java, started.intent).setup().get()
        preview.binding.clBtnBottom.performClick()
        val vip = shadowOf(preview).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component?.className)
        assertEquals(NiceWallpaperPreviewActivity.REQUEST_CODE_VIP, vip.requestCode)
        // The preview stays open to receive the VIP page's result.
        assertFalse(preview.isFinishing)
    }
}
