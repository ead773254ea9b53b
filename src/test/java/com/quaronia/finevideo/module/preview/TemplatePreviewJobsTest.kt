package com.quaronia.finevideo.module.preview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alibaba.android.arouter.exception.HandlerException
import com.quaronia.finevideo.launch.LaunchHandler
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

    /** The preview of [json], opened as its callers open it (its extras share one hidden key). */
    private fun openPreview(json: String): TemplatePreviewActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        TemplatePreviewActivity.start(host, json, false, false, 1037)
        val intent = Intent(shadowOf(host).nextStartedActivityForResult.intent).putExtra(StringDecoder.decode("", ""), json)
        return Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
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
        val page = openPreview(madeJson())
        page.binding.tvSetWallpaper.performClick()
        val next = local.await { if (page.isFinishing) shadowOf(page).nextStartedActivity else null }
        assertEquals(CompletedActivity::class.java.name, next.component?.className)
        assertEquals(12 to 20, WallpaperShadow.bitmap!!.width to WallpaperShadow.bitmap!!.height)
        assertEquals(0, AdNetwork.getShown().size)
    }

    /**
     * With the router started once the privacy terms are agreed, "set wallpaper" where the app may set
     * it itself goes to the router for the wallpaper guide, whose path is a hidden string (""): ARouter refuses it.
     */
    @Test
    fun setWallpaperReachesTheStartedRouterWhichRefusesTheHiddenGuidePath() {
        LaunchHandler.onPrivacyAgreed() // what the splash runs once the user agrees
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.SET_WALLPAPER)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openPreview(madeJson())
        page.binding.tvSetWallpaper.performClick()
        val stop = runCatching { local.await { page.isFinishing.takeIf { it } } }.exceptionOrNull()
        assertEquals(HandlerException::class.java to "ARouter::Parameter is invalid!", stop?.javaClass to stop?.message)
    }
}
