/*
 * Checks ShareUtils' share and launch helpers against Robolectric's package manager and the record
 * of shares that ShareAction keeps. A QQ share is recorded only after QQ's package is installed.
 * Before that, a "platform not installed" toast is shown and nothing is recorded. setUp empties
 * that record before each test. install() registers a bare package so that a platform counts as
 * present.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import com.bralerel.effect.R
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    /**
     * Gives each test fresh files to share and deletes them afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val shareApi = UMShareAPI.get(activity)

    @Before
    fun setUp() = ShareAction.clearShared()

    /**
     * A PackageInfo carrying only the package name is enough for the share in the first test to go
     * through.
     */
    private fun install(packageName: String) =
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName })

    /** The text of the latest toast; the toast library draws it in its own view. */
    private fun latestToast(): String? {
        // Anything queued on the main looper runs first, so a toast posted there is counted.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun shareToAPlatformIsRecordedWhenItsAppIsInstalledElseTheUserIsTold() {
        val file = folder.newFile("creation.jpg")
        // No listener and no QQ app: the record stays empty and the toast is the only result.
        ShareUtils.shareImageFile(activity, shareApi, SHARE_MEDIA.QQ, file)
        assertTrue(ShareAction.getShared().isEmpty())
        assertEquals(activity.getString(R.string.toast_platform_not_install), latestToast())

        install("com.tencent.mobileqq")
        val done = mutableListOf<SHARE_MEDIA>()
        // The record holds the platform and the file as the UMImage source. The listener's
        // onResult fires once, with QQ.
        ShareUtils.shareImageFile(activity, shareApi, SHARE_MEDIA.QQ, file, object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onResult(platform: SHARE_MEDIA) { done += platform }
            override fun onError(platform: SHARE_MEDIA, throwable: Throwable) {}
            override fun onCancel(platform: SHARE_MEDIA) {}
        })
        val shared = ShareAction.getShared().single()
        assertEquals(SHARE_MEDIA.QQ, shared.platform)
        assertEquals(file, (shared.media as UMImage).source)
        assertEquals(listOf(SHARE_MEDIA.QQ), done)
    }

    @Test
    fun webLinksAndMiniProgramsCarryTheirPageAndTheTrimmedPath() {
        // WeChat's package is installed, so both shares below are recorded.
        install("com.tencent.mm")
        val listener = object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            override fun onResult(platform: SHARE_MEDIA) {}
            override fun onError(platform: SHARE_MEDIA, throwable: Throwable) {}
            override fun onCancel(platform: SHARE_MEDIA) {}
        }
        // The description is passed as null and comes out on the UMWeb as "".
        ShareUtils.shareWebLink(activity, shareApi, SHARE_MEDIA.WEIXIN, "https://h5.example/t/1", "Title", "/c.jpg", null, listener)
        // The path is trimmed of spaces and the newline, giving "pages/make?id=7". "gh_1" becomes
        // the mini program's userName.
        ShareUtils.shareMiniProgram(activity, "/c.jpg", "Title", true, "https://h5.example", "desc", "  pages/make?id=7 \n", "gh_1", listener)

        // Shares are recorded in call order, so the web share comes first and the mini program
        // second.
        val (web, mini) = ShareAction.getShared().map { it.media }
        assertEquals("https://h5.example/t/1", (web as UMWeb).toUrl())
        assertEquals("", web.description)
        mini as UMMin
        assertEquals("pages/make?id=7", mini.path)
        assertEquals("gh_1", mini.userName)
        assertEquals("Title", mini.title)
    }

    @Test
    fun launchingAThirdPartyAppThatIsNotThereTellsTheUser() {
        // The package names are hidden strings, so no installed app matches them.
        ShareUtils.launchWeChatApp(activity)
        assertEquals(activity.getString(R.string.toast_platform_not_install), latestToast())
        // The Weibo video share likewise starts no activity.
        ShareUtils.shareVideoToWeibo(activity, folder.newFile("v.mp4").path, "share")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
