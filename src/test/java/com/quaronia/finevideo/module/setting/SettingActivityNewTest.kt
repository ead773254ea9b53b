/*
 * Covers the settings page against the local server: logout, cache clearing, agreement links,
 * update check, account binding, HD export gating and the hidden device info. Helpers sign in by
 * phone or as a guest and open the page with a plain intent. They confirm an AlertDialog by
 * clicking its positive button between two looper idles. Started intents come from the page's
 * shadow, and their extras are searched by value, so the tests do not depend on extra keys. The
 * channel in ChannelConfig is cleared after every test.
 */
package com.quaronia.finevideo.module.setting

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.activity.WeChartBindActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiConfig
import unnamed.AppState
import unnamed.ChannelConfig
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityNewTest {
    @get:Rule
    val local = LocalServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * This number both signs in by phone and, in the bind test, is bound to a guest with a code
     * the server sends it.
     */
    private val phone = "13700137000"

    @After
    fun backToNoChannel() {
        // The update test sets this channel to official, so it is reset here to keep it from
        // reaching later tests.
        ChannelConfig.instance.channel = ""
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs [phone] in with the SMS code the server sent it, as the login page does. */
    private fun phoneLogin(): LoginResponse = local.phoneLogin(phone).also { UserVipManager.saveLoginResponse(it, true, true) }

    /** The settings page as the Mine page's settings icon opens it: a plain intent. */
    private fun openSettings(): SettingActivityNew {
        val intent = Intent().setClass(context, SettingActivityNew::class.java)
        return Robolectric.buildActivity(SettingActivityNew::class.java, intent).setup().get()
    }

    /**
     * The first idle lets the dialog appear. The second lets the confirmed action run.
     */
    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Each call takes the next queued started activity, so calls must follow the order of the
     * clicks.
     */
    private fun started(page: SettingActivityNew): Intent = shadowOf(page).nextStartedActivity

    /**
     * Gathers every extra value whatever its key. It throws if the intent has no extras.
     */
    private fun extras(intent: Intent): List<Any?> = intent.extras!!.let { b -> b.keySet().map { b.get(it) } }

    /** E2: logout, once confirmed, ends the phone's session, signs the device in as its guest again and closes. */
    @Test
    fun settingsLogoutEndsThePhoneSessionAndClosesThePage() {
        val user = phoneLogin()
        val page = openSettings()
        assertEquals(View.VISIBLE, page.binding.btnLogout.visibility)

        page.binding.btnLogout.performClick()
        confirm()
        // Logout finishes the page only after its server calls complete, so the test polls for
        // isFinishing.
        local.await { page.isFinishing.takeIf { it } }
        // The phone user's server token is emptied. Exactly one user with registerType 0 must
        // exist, and the device is now signed in as that user.
        assertEquals("", local.server.state.users.getValue(user.userId!!).token)
        val guest = local.server.state.users.values.single { it.registerType == 0 }
        assertEquals(guest.id, UserVipManager.getUserId())
    }

    /** E2: the cache size is shown, and clearing it (confirmed) empties the cache folder. */
    @Test
    fun settingsClearCacheEmptiesTheCacheFolder() {
        // A 4096-byte file in the cache folder means there is a size to show before the page
        // opens.
        val cached = File(FileUtils.cacheDir(), "clip.mp4").apply { writeBytes(ByteArray(4096)) }
        val page = openSettings()
        assertEquals(View.VISIBLE, page.binding.tvCacheSize.visibility)

        page.binding.llClearCache.performClick()
        confirm()
        assertFalse(cached.exists())
        // After clearing, the size label is hidden and a toast confirms the action.
        assertEquals(View.GONE, page.binding.tvCacheSize.visibility)
        assertEquals(context.getString(R.string.toast_clear_cache), ShadowToast.getTextOfLatestToast())
    }

    /** E2: the payment, auto-renewal and account-cancellation pages of the channel, and the user agreement and privacy. */
    @Test
    fun settingsOpensTheAgreementsOfTheChannel() {
        // The phone user pays for a weekly VIP, the config is fetched, and the login is saved
        // again before the page opens. The payment row must then be visible.
        AppState.channel = "official"
        local.payVipWeek(phoneLogin().userId!!)
        local.call { UserVipManager.fetchFancyConfig() }
        phoneLogin()
        val page = openSettings()
        assertEquals(View.VISIBLE, page.binding.llPaymentAgreement.visibility)

        page.binding.llPaymentAgreement.performClick()
        val payment = started(page)
        assertEquals(CommonWebActivity::class.java.name, payment.component?.className)
        // Each tap's intent is matched by URL value for the official channel: type 7 for payment,
        // 8 for auto-renewal and 12 for account cancellation.
        assertTrue(ApiConfig.agreementType7Url("official") in extras(payment))
        page.binding.llAutoRenewalAgreement.performClick()
        assertTrue(ApiConfig.agreementType8Url("official") in extras(started(page)))
        page.binding.llAccountCancellation.performClick()
        assertTrue(ApiConfig.agreementType12Url("official") in extras(started(page)))

        page.binding.llUserProtocol.performClick()
        // The user agreement and privacy URLs are matched by their type=1 and type=2 query parts.
        assertTrue(extras(started(page)).any { it.toString().contains("agreement?type=1&") })
        page.binding.llPrivacy.performClick()
        assertTrue(extras(started(page)).any { it.toString().contains("agreement?type=2&") })
    }

    /** E2: a newer version on the server is shown, and "update" in its prompt starts the download service. */
    @Test
    fun settingsCheckUpdateOffersTheNewerVersionAndDownloadsIt() {
        ChannelConfig.instance.channel = "official"
        val page = openSettings()
        // Waits until the server's version 9.9.9 reaches the version label, then the new-version
        // badge must be visible.
        local.await { page.binding.tvVersionName.text.toString().takeIf { it == "9.9.9" } }
        assertEquals(View.VISIBLE, page.binding.ivNewVersion.visibility)

        page.binding.tvVersionCheck.performClick()
        idle()
        // The prompt is read from the page's field. Its update button must start UpdateApkService
        // and dismiss the prompt.
        val prompt = page.newVersionDialog!!
        assertTrue(prompt.isShowing)
        prompt.contentView.findViewById<View>(R.id.tv_new_version_update).performClick()
        idle()
        assertEquals(UpdateApkService::class.java.name, shadowOf(page).nextStartedService.component?.className)
        assertFalse(prompt.isShowing)
    }

    /** E2: a guest VIP binds a phone from its row; back on the page, the account can log out. WeChat's opens its page. */
    @Test
    fun settingsBindRowsOpenTheBindPagesAndShowTheBoundAccount() {
        // A weekly VIP is paid for a guest's user id, then a guest login is saved. As a guest, the
        // page hides logout.
        local.payVipWeek(local.guestLogin().userId!!)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openSettings()
        assertEquals(View.GONE, page.binding.btnLogout.visibility)

        page.binding.llBindPhone.performClick()
        val bind = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(BindPhoneActivity::class.java.name, bind.component?.className)
        assertFalse(bind.getBooleanExtra("", true))
        val bindPage = Robolectric.buildActivity(BindPhoneActivity::class.java, bind).setup().get()
        // Binds with the code the server generated for the phone. The bind page's result is then
        // handed back to settings, which must now show logout.
        bindPage.viewModel.bindPhone(phone, local.server.state.sendCode(phone))
        local.await { bindPage.isFinishing.takeIf { it } }
        shadowOf(page).receiveResult(bind, shadowOf(bindPage).resultCode, null)
        assertEquals(View.VISIBLE, page.binding.btnLogout.visibility)

        page.binding.llBindWechat.performClick()
        assertEquals(WeChartBindActivity::class.java.name, started(page).component?.className)
    }

    @Test
    fun settingsHidesLogoutAndAccountRowsFromAGuest() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openSettings()
        assertEquals(View.GONE, page.binding.btnLogout.visibility)
        assertEquals(View.GONE, page.binding.llAccountCancellation.visibility)
    }

    @Test
    fun settingsHdExportSendsANonVipWithoutAccountToTheVipPage() {
        val page = openSettings()
        // With no login saved, tapping HD export leaves the switch off and opens the VIP page.
        page.binding.sbExport720p.performClick()
        assertFalse(page.binding.sbExport720p.isChecked)
        assertEquals(VipActivity::class.java.name, started(page).component?.className)
    }

    @Test
    fun settingsTitleTappedFiveTimesShowsTheDeviceInfo() {
        val page = openSettings()
        val info = page.findViewById<TextView>(R.id.tv_helpful_msg)
        // Four taps leave the info hidden. The fifth shows it, and it includes the app's device
        // id.
        repeat(4) { page.binding.tbToolbar.tvToolbarTitle.performClick() }
        assertEquals(View.GONE, info.visibility)
        page.binding.tbToolbar.tvToolbarTitle.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        assertTrue(info.text.contains(AppContext.instance.getAppDeviceId()))
    }
}
