/*
 * Covers the page that unlocks a locked face template by reward ad or by VIP purchase, and the
 * template page's rule for when that page is needed. Each test signs in a guest and builds a host
 * activity. It opens the unlock page from the host for template 5002, which is loaded through
 * FaceDetailVM. Ad outcomes are scripted through AdNetwork, which is reset after every test.
 * Payments go through the local server's order state and FunctionInnerBuy. Outcomes are read from
 * the page's finishing state and its result code.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.activity.VipActivity
import com.yao.guang.ads.AdNetwork
import com.yao.guang.base.services.function.FunctionInnerBuy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdFocusedUserManager
import unnamed.UserVipManager
import unnamed.acceptTheNextTap
import com.quaronia.finevideo.ui.activity.VipActivityTest

@RunWith(RobolectricTestRunner::class)
class VipOrAdUnLockPageTest {
    @get:Rule
    val local = LocalServer()

    class Host : AppCompatActivity()

    private lateinit var host: Host

    @Before
    fun signIn() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        // Host activity that calls startWithDetail, so the started intent can be read from its
        // shadow.
        host = Robolectric.buildActivity(Host::class.java).setup().get()
        acceptTheNextTap()
    }

    @After
    fun noFills() = AdNetwork.reset()

    /** The locked template 5002 as the face template page has it. */
    private fun lockedTemplate(): VideoDetailResponse = FaceDetailVM().run {
        detailId = "5002"
        loadDetail()
        // Loads the detail as the template page does and returns it once the live data holds it.
        local.await { detailLiveData.value }
    }

    /** The unlock page as the face template page opens it for a locked template: startWithDetail, request 1041. */
    private fun openUnlockPage(): VipOrAdUnLockPageActivity {
        VipOrAdUnLockPageActivity.startWithDetail(host, lockedTemplate(), null)
        // The start must be for a result with request 1041, and the page is then built from
        // exactly that intent.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(1041, started.requestCode)
        return Robolectric.buildActivity(VipOrAdUnLockPageActivity::class.java, started.intent).setup().get()
    }

    private fun idleUntilFinishing(page: Activity) = local.await {
        // Advances the main looper 200 ms on each poll, so posted and delayed work on the page can
        // run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        page.isFinishing.takeIf { it }
    }

    /** Job C: a reward ad watched to its end unlocks the template: the page closes with RESULT_OK. */
    @Test
    fun unlockByWatchingTheRewardAdClosesThePageUnlocked() {
        AdNetwork.fillNext(1, true, "10")
        val page = openUnlockPage()
        page.binding.flBtnWatchAd.performClick()

        idleUntilFinishing(page)
        // Finishing with RESULT_OK is how the caller learns that the template is unlocked.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(1, AdNetwork.getShown().size)
    }

    /** Job C: buying VIP on the VIP page the unlock page opens (request 1041) unlocks the template once paid. */
    @Test
    fun unlockByBuyingVipClosesThePageUnlockedOncePaid() {
        // A paid week order followed by a config refresh makes the buy button visible; the test
        // without a subscription sees it gone.
        val user = local.server.state.users.getValue(UserVipManager.getUserId()!!)
        local.server.state.pay(local.server.state.placeOrder(user, "vip_week").id)
        local.call { UserVipManager.fetchFancyConfig() }
        val page = openUnlockPage()
        assertEquals(View.VISIBLE, page.binding.tvBtnBuyVip.visibility)

        page.binding.tvBtnBuyVip.performClick()
        val vipRequest = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vipRequest.intent.component?.className)
        assertEquals(1041, vipRequest.requestCode)
        val vip = VipActivityTest.openVipPage(vipRequest.intent)
        // The wait for a selected plan may time out and its failure is ignored; after one more
        // idle a plan must exist.
        runCatching { local.await { vip.viewModel.getSelectedPlan() } }
        shadowOf(Looper.getMainLooper()).idle()
        val plan = vip.viewModel.getSelectedPlan()!!
        // The client payment is scripted to succeed and the server marks the chosen plan's order
        // paid, so both sides agree.
        FunctionInnerBuy.succeedNextPayment()
        local.server.state.pay(local.server.state.placeOrder(user, plan.commodityId!!).id)
        vip.binding.ivPurchaseNow.performClick()
        // Waits for the purchase success popup and confirms it, after which the VIP page's result
        // code must be RESULT_OK.
        local.await { shadowOf(vip.application).latestPopupWindow?.takeIf { it.isShowing } }
            .contentView.findViewById<View>(R.id.tv_buy_vip_success_confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)

        // Hands the VIP page's result back to the unlock page by hand, the same way the other
        // Robolectric tests here deliver results.
        shadowOf(page).receiveResult(vipRequest.intent, shadowOf(vip).resultCode, shadowOf(vip).resultIntent)
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }

    @Test
    fun unlockPageStaysLockedWhenNoAdFillsAndOffersNoVipWithoutSubscription() {
        local.call { UserVipManager.fetchFancyConfig() } // this guest has no subscription
        val page = openUnlockPage()
        assertEquals(View.GONE, page.binding.tvBtnBuyVip.visibility)

        page.binding.flBtnWatchAd.performClick()
        // Six seconds of main-looper time pass; the page must then show the reload toast, stay
        // open and have shown no ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(page.getString(R.string.ad_load_failed_reloading_plz_wait), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertTrue(AdNetwork.getShown().isEmpty())
    }

    /** The unlock rule of the template page: a VIP goes through a locked template. */
    @Test
    fun aLockedTemplateNeedsNoUnlockForAVip() {
        local.payVipWeek(UserVipManager.getUserId()!!)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        assertTrue(UserVipManager.isVipActive())
        // With VIP active, the locked template needs no ad unlock.
        assertFalse(FaceDetailVM().apply { videoDetail = lockedTemplate() }.needsWatchAdUnlock())
    }

    /** The unlock rule of the template page: free uses won on the lucky wheel open a locked template. */
    @Test
    fun aLockedTemplateNeedsNoUnlockWithFreeUsesFromTheWheel() {
        val wheel = local.call { AdFocusedUserManager.getWheelConfig() }!!
        // Precondition: the server's wheel config grants at least one free use, and the locked
        // template then skips the unlock.
        assertTrue(wheel.freeUseMaterial > 0)
        assertFalse(FaceDetailVM().apply { videoDetail = lockedTemplate() }.needsWatchAdUnlock())
    }

    @Test
    fun leavingTheUnlockPageByBackLeavesTheTemplateLocked() {
        val page = openUnlockPage()
        page.binding.ivBtnBack.performClick()
        assertTrue(page.isFinishing)
        // Back closes the page with RESULT_CANCELED, so the caller treats the template as still
        // locked.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }
}
