/*
 * Checks the Mine page against the local test server: the signed-in user's name, the badges on its
 * tab strip, the order of the tab strip's listener calls, and which page each header control
 * opens. Sessions are stored through UserVipManager, either as a guest or by phone login. Badges
 * are read from each tab's second child TextView. Started pages are popped from the page's shadow
 * queue after a click. The last test drives the collect badge through EventBus and checks that a
 * destroyed page stops updating it.
 */
package com.quaronia.finevideo.module.mine

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class MineActivityTest {
    @get:Rule
    val local = LocalServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val phone = "13900139000"

    /** Signs [phone] in with the SMS code the server sent it, as the login page does. */
    private fun phoneLogin(): LoginResponse = local.phoneLogin(phone).also { UserVipManager.saveLoginResponse(it, true, true) }

    /** The Mine page as the image-matting tab's "mine" icon opens it: a plain intent. */
    private fun openMine(): MineActivity {
        val intent = Intent().setClass(context, MineActivity::class.java)
        return Robolectric.buildActivity(MineActivity::class.java, intent).setup().get()
    }

    /**
     * Each tab is a LinearLayout whose second child is the badge text, so a change in that layout
     * breaks this lookup.
     */
    private fun badge(page: MineActivity, tab: Int): String =
        ((page.binding.tlMine.getChildAt(tab) as LinearLayout).getChildAt(1) as TextView).text.toString()

    /**
     * Returns the class of the page the click started, or null if it started none; each call pops
     * one entry from the queue.
     */
    private fun startedBy(page: MineActivity, view: View): String? {
        view.performClick()
        return shadowOf(page).nextStartedActivity?.component?.className
    }

    /** E1: the signed-in phone, its draft count, its tabs, and the way to the profile, the settings and the service desk. */
    @Test
    fun minePageShowsThePhoneAndItsDraftsAndOpensProfileSettingsAndService() {
        phoneLogin()
        // Adds one draft row through LitePal; the badge is compared with the table's count, so
        // rows saved elsewhere still match.
        DraftTemplate().save()
        val page = openMine()

        // Waits until the nickname shows the phone, because the page does not have it at once.
        local.await { page.binding.tvMineNickname.text.toString().takeIf { it == phone } }
        assertEquals(LitePal.count(DraftTemplate::class.java).toString(), badge(page, MineActivity.TAB_DRAFT))
        page.binding.tlMine.getChildAt(MineActivity.TAB_COLLECT).performClick()
        // Tapping the collect tab also moves the pager to it.
        assertEquals(MineActivity.TAB_COLLECT, page.binding.vpCreation.currentItem)
        assertEquals(PersonalEdActivity::class.java.name, startedBy(page, page.binding.ivMineHead))
        assertEquals(SettingActivityNew::class.java.name, startedBy(page, page.binding.ivMineSetting))
        assertEquals(CommonWebActivity::class.java.name, startedBy(page, page.binding.ivMineCustomService))
    }

    @Test
    fun tappingAnotherTabUnselectsTheOldOneAndSelectsItWithoutAReselect() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openMine()
        val events = ArrayList<String>()
        page.binding.tlMine.setOnTabSelectListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) { events += "selected ${tab.getPosition()}" }
            override fun onTabUnselected(tab: MineTabLayout.Tab) { events += "unselected ${tab.getPosition()}" }
            override fun onTabReselected(tab: MineTabLayout.Tab) { events += "reselected ${tab.getPosition()}" }
        })

        page.binding.tlMine.getChildAt(MineActivity.TAB_DRAFT).performClick()
        // Tab 0 is unselected before tab 1 is selected; a second tap on the current tab then
        // reports only a reselect.
        assertEquals(listOf("unselected 0", "selected 1"), events)
        assertEquals(MineActivity.TAB_DRAFT, page.binding.vpCreation.currentItem)
        page.binding.tlMine.getChildAt(MineActivity.TAB_DRAFT).performClick()
        assertEquals(listOf("unselected 0", "selected 1", "reselected 1"), events)
    }

    @Test
    fun minePageAsksAGuestToSignIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val page = openMine()

        assertEquals(context.getString(R.string.text_mine_unlogin_tips), page.binding.tvMineNickname.text.toString())
        assertEquals(LoginActivity::class.java.name, startedBy(page, page.binding.tvMineNickname))
    }

    @Test
    fun minePageShowsAVipTheDaysLeftAndOpensTheVipCentre() {
        // The week is paid for the phone user and the config is fetched again, then the phone
        // signs in again so the stored login carries VIP; a week shows as 7 days left.
        local.payVipWeek(phoneLogin().userId!!)
        local.call { UserVipManager.fetchFancyConfig() }
        phoneLogin()
        val page = openMine()

        assertEquals(View.VISIBLE, page.binding.clUpgradeVip.visibility)
        assertEquals(context.getString(R.string.text_vip_days_due, 7), page.binding.tvUpgradeVipTips.text.toString())
        assertEquals(VipCenterActivity::class.java.name, startedBy(page, page.binding.clUpgradeVip))
    }

    @Test
    fun aClosedMinePageNoLongerFollowsTheCollectCount() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val intent = Intent().setClass(context, MineActivity::class.java)
        val mine = Robolectric.buildActivity(MineActivity::class.java, intent).setup()
        // Dispatches the collect count that the open page shows on its collect badge.
        EventBus.getDefault().dispatch(EventMessage<Any>(10200, "3"))
        local.await { badge(mine.get(), MineActivity.TAB_COLLECT).takeIf { it == "3" } }

        // After destroy the page must have stopped listening, so the later count of 4 leaves the
        // badge at 3.
        mine.pause().stop().destroy()
        EventBus.getDefault().dispatch(EventMessage<Any>(10200, "4"))
        // Runs any delivery still queued on the main looper before the badge is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3", badge(mine.get(), MineActivity.TAB_COLLECT))
    }
}
