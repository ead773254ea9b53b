package com.quaronia.finevideo.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.ProviderFolders
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.getApkPath
import com.quaronia.finevideo.utils.installApk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import unnamed.ChannelConfig
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class AppUpdatePromptJobsTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val providerFolders = ProviderFolders()

    class Host : AppCompatActivity()

    @After
    fun backToNoChannel() {
        ChannelConfig.instance.channel = ""
    }

    /** A VIP of the channel the newer version is released on, signed in on this device. */
    private fun vipOfTheReleasedChannel() {
        ChannelConfig.instance.channel = "official"
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        local.payVipWeek(local.server.state.users.values.single().id)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
    }

    /** The VIP page as the Mine page opens it (see VipActivityTest.openVipPage). */
    private fun openVipPage(): VipActivity {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        VipActivity.launch(host, null, 1009, position = "")
        return VipActivityTest.openVipPage(shadowOf(host).nextStartedActivityForResult.intent)
    }

    /**
     * A VIP's VIP page asks the server for a newer version; the one released on the user's channel is
     * offered in the update prompt, "update" starts its download and "later" puts it off.
     */
    @Test
    fun appUpdatePromptOffersTheNewerVersionAndStartsItsDownload() {
        vipOfTheReleasedChannel()
        val page = openVipPage()
        val prompt = local.await { page.updatePrompt() }
        assertTrue(prompt.contentView.findViewById<TextView>(R.id.tv_new_version_title).text.contains("9.9.9"))

        prompt.contentView.findViewById<View>(R.id.tv_new_version_update).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UpdateApkService::class.java.name, shadowOf(page).nextStartedService.component?.className)
        assertFalse(prompt.isShowing)
    }

    @Test
    fun appUpdatePromptPutOffWithLaterLeavesThePageOpen() {
        vipOfTheReleasedChannel()
        val page = openVipPage()
        val prompt = local.await { page.updatePrompt() }
        prompt.contentView.findViewById<View>(R.id.tv_new_version_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.isShowing)
        assertFalse(page.isFinishing)
        assertEquals(null, shadowOf(page).nextStartedService)
    }

    @Test
    fun aDownloadedUpdateIsHandedToTheInstallerAsAContentUri() {
        val page = Robolectric.buildActivity(Host::class.java).setup().get()
        val apk = File(FileUtils.getApkPath("9.9.9")).apply { writeText("apk") }

        FileUtils.installApk(page, apk.path)

        val data = shadowOf(page).nextStartedActivity.data!!
        assertEquals("content", data.scheme)
        assertEquals(page.packageName, data.authority)
    }

    /** The update prompt, once the page has shown it (pop-ups are windows of their own). */
    private fun VipActivity.updatePrompt() =
        shadowOf(application).latestPopupWindow?.takeIf { it.contentView.findViewById<View>(R.id.tv_new_version_update) != null }
}
