package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.yao.guang.ads.AdNetwork
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.StringDecoder
import unnamed.UserVipManager
import com.quaronia.finevideo.WallpaperShadow

@RunWith(RobolectricTestRunner::class)
class TemplatePreviewJobsTest {
    @get:Rule
    val local = LocalServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = AdNetwork.reset()

    /** A 12x20 picture made from template 1001, as the making page hands it to the preview. */
    private fun madeJson(): String {
        val file = File(context.cacheDir, "preview-wallpaper.png")
        file.outputStream().use { Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Gson().toJson(
            FaceMakingInfo(
                "Spring walk", "1001", 1, 0, 1, "", "", "", "", "", "1001", "",
                emptyList(), Pair(12, 20), mutableListOf(), false, file.path
            )
        )
    }

    /**
     * Job E, set wallpaper: on the preview opened as its callers open it (its extras share one hidden key, so the
     * creation is given under that key), "set wallpaper" saves the picture, makes it the phone's wallpaper and goes
     * on to the completed page. Unlike "save", it asks a non-VIP for no reward ad.
     */
    @Test
    @Config(shadows = [WallpaperShadow::class])
    fun previewSetsTheMadePictureAsTheWallpaperAndOpensTheCompletedPage() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val json = madeJson()
        TemplatePreviewActivity.start(host, json, false, false, 1037)
        val intent = Intent(shadowOf(host).nextStartedActivityForResult.intent).putExtra(StringDecoder.decode("", ""), json)
        val page = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        page.binding.tvSetWallpaper.performClick()
        val next = local.await { if (page.isFinishing) shadowOf(page).nextStartedActivity else null }
        assertEquals(CompletedActivity::class.java.name, next.component?.className)
        assertEquals(12 to 20, WallpaperShadow.bitmap!!.width to WallpaperShadow.bitmap!!.height)
        assertEquals(0, AdNetwork.getShown().size)
    }
}
