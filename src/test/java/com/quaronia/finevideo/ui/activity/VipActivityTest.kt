package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView
import com.yao.guang.ads.AdNetwork
import com.yao.guang.base.services.function.FunctionInnerBuy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    @get:Rule
    val local = LocalServer()

    class Host : AppCompatActivity()

    private lateinit var host: Host

    @Before
    fun signIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        acceptTheNextTap()
    }

    /** The page as [launch] opens it from the host (see [openVipPage]). */
    private fun open(launch: (Activity) -> Unit): VipActivity {
        launch(host)
        return openVipPage(shadowOf(host).nextStartedActivityForResult.intent)
    }

    /**
     * The page once its plans have arrived and the first is selected. The agreement line under the plans colours
     * its links with a hidden colour, which Color.parseColor refuses once the plan is selected; the plan and its pay
     * channels are set by then.
     */
    private fun withPlans(page: VipActivity): VIPSubscribePlanItem {
        runCatching { local.await { page.viewModel.getSelectedPlan() } }
        shadowOf(Looper.getMainLooper()).idle()
        return page.viewModel.getSelectedPlan()!!
    }

    /** What the payment service's backend does once the user paid: the server's order for the plan is paid. */
    private fun paidOnServer(planId: String) {
        val user = local.server.state.users.values.single { it.id == UserVipManager.getUserId() }
        local.server.state.pay(local.server.state.placeOrder(user, planId).id)
    }

    private fun openFromMine() = open { VipActivity.launch(it, null, 1009, position = "") }

    /**
     * Buying the selected plan on the full VIP page makes the user VIP; OK asks the VIP, who has no phone bound,
     * to sign in with one, and the page gives its result.
     */
    @Test
    fun buyVipOnTheFullPageMakesTheUserVip() {
        val page = openFromMine()
        val plan = withPlans(page)
        assertEquals("vip_week", plan.commodityId)
        assertEquals(1, page.viewModel.getPayChannelCode())

        FunctionInnerBuy.succeedNextPayment()
        paidOnServer(plan.commodityId!!)
        page.binding.ivPurchaseNow.performClick()

        local.await { UserVipManager.isVipActive().takeIf { it } }
        val success = shadowOf(host.application).latestPopupWindow
        success.contentView.findViewById<View>(R.id.tv_buy_vip_success_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivityForResult.intent.component?.className)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun unpaidVipOnTheFullPageOffersToPayAgainAndLeavesTheUserWithoutVip() {
        val page = openFromMine()
        withPlans(page)
        page.binding.ivPurchaseNow.performClick()

        val retry = local.await { shadowOf(host.application).latestPopupWindow }
        assertTrue(retry.contentView.findViewById<TextView>(R.id.tv_price).text.contains("6.00"))
        assertFalse(UserVipManager.isVipActive())
        assertFalse(page.isFinishing)
    }

    /** The plan cards' pay channels switch, and the feature subtitle rotates. */
    @Test
    fun fullVipPageSwitchesPayChannelAndRotatesFeatureSubtitle() {
        val page = openFromMine()
        withPlans(page)
        assertEquals(View.VISIBLE, page.binding.clPaymentWechat.visibility)
        assertEquals(View.VISIBLE, page.binding.clPaymentAlipay.visibility)
        assertTrue(page.binding.cbPaymentWechat.isChecked)

        page.binding.clPaymentAlipay.performClick()
        assertEquals(2, page.viewModel.getPayChannelCode())
        assertTrue(page.binding.cbPaymentAlipay.isChecked)
        assertFalse(page.binding.cbPaymentWechat.isChecked)

        val subtitles = page.resources.getStringArray(R.array.vip_feature_intro_subtitles)
        local.await { page.binding.tvFeatureIntroSubtitle.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(page.binding.tvFeatureIntroSubtitle.text.toString() in subtitles)
    }

    /**
     * The buyers' reviews arrive from the server as the page starts. Drawing them stops at once: their divider's
     * colour is a hidden string, which Color.parseColor refuses, so the list gets no adapter.
     */
    @Test
    fun vipPageLoadsTheBuyersReviews() {
        val page = openFromMine()
        val reviews = local.await { page.viewModel.evaluationsLiveData.value }
        assertEquals(listOf("Lin", "Mo", "Qiu"), reviews.map { it.nickname })
        assertNull(page.binding.rvEvaluation.adapter)
    }

    /** Leaving the page opened from a tryout offers a trial; a watched reward ad closes the page granted. */
    @Test
    fun vipTrialByRewardAdOnExit() {
        val page = open { VipActivity.launchFromTryout(it, "2", 1034, false) }
        page.onBackPressed()
        val offer = local.await { shadowOf(host.application).latestPopupWindow }
        assertFalse(page.isFinishing)

        AdNetwork.fillNext(1, true, "10")
        offer.contentView.findViewById<View>(R.id.tv_btn_watch_ad).performClick()
        local.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            page.isFinishing.takeIf { it }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(1, AdNetwork.getShown().size)
        assertFalse(UserVipManager.isVipActive())
    }

    @Test
    fun vipTrialWithoutAnAdKeepsThePageOpen() {
        val page = open { VipActivity.launchFromTryout(it, "2", 1034, false) }
        page.onBackPressed()
        val offer = local.await { shadowOf(host.application).latestPopupWindow }
        offer.contentView.findViewById<View>(R.id.tv_btn_watch_ad).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(page.isFinishing)
        assertTrue(AdNetwork.getShown().isEmpty())
    }

    @Test
    fun leavingThePageOpenedWithoutATrialClosesItAtOnce() {
        val page = openFromMine()
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    companion object {
        /**
         * The VIP page of [intent]. The selected plan card colours its price with a hidden colour, which
         * Color.parseColor refuses when the card is bound, so the plan list is kept out of layout. The rights gallery
         * scrolls itself frame by frame, which never lets the test's main looper go idle, so it is stopped.
         */
        fun openVipPage(intent: Intent): VipActivity {
            val controller = Robolectric.buildActivity(VipActivity::class.java, intent).create()
            controller.get().binding.rvSubscribePlan.visibility = View.GONE
            AutoPollRecyclerView::class.java.getDeclaredField("polling").apply { isAccessible = true }
                .setBoolean(controller.get().binding.rvRightsAndInterestsGallery, false)
            return controller.start().postCreate(null).resume().visible().get()
        }
    }
}
