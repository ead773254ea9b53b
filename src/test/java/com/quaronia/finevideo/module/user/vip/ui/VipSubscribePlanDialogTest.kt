package com.quaronia.finevideo.module.user.vip.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.yao.guang.base.services.function.FunctionInnerBuy
import java.time.Duration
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
import unnamed.UserVipManager
import unnamed.acceptTheNextTap

@RunWith(RobolectricTestRunner::class)
class VipSubscribePlanDialogTest {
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

    private fun nextTap() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * The sheet once its plans have arrived from the server. It is built without the argument bundle that create()
     * fills: the bundle's keys are hidden strings, so every value lands under "" and the last one, an Int, is read
     * back as the track info (ClassCastException in initData).
     */
    private fun openSheet(): VipSubscribePlanDialog {
        val sheet = VipSubscribePlanDialog()
        sheet.show(host.supportFragmentManager, null)
        // the agreement line under the plans colours its links with a hidden colour, which Color.parseColor
        // refuses once the first plan is selected; the plan and its pay channel are selected by then
        runCatching { local.await { sheet.view?.let { sheet.viewModel.selectedPlanItem() } } }
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    /** What the payment service's backend does once the user paid: the server's order for the plan is paid. */
    private fun paidOnServer(planId: String) {
        val user = local.server.state.users.values.single { it.id == UserVipManager.getUserId() }
        local.server.state.pay(local.server.state.placeOrder(user, planId).id)
    }

    /** Buying the selected plan in the VIP bottom sheet makes the user VIP and closes the sheet. */
    @Test
    fun vipPlanSheetBuysTheSelectedPlanAndMakesTheUserVip() {
        val sheet = openSheet()
        val plan = sheet.viewModel.selectedPlanItem()!!
        assertEquals("vip_week", plan.commodityId)
        assertEquals(1, sheet.viewModel.selectedPayChannel())

        FunctionInnerBuy.succeedNextPayment()
        paidOnServer(plan.commodityId!!)
        sheet.binding.clBuyVip.performClick()

        local.await { sheet.isAdded.takeIf { !it } }
        assertTrue(UserVipManager.isVipActive())
    }

    @Test
    fun unpaidVipPlanOffersToPayAgainAndLeavesTheUserWithoutVip() {
        val sheet = openSheet()
        sheet.binding.clBuyVip.performClick()
        val retry = local.await { shadowOf(host.application).latestPopupWindow }
        assertEquals(false, sheet.viewModel.payResultLiveData().value)
        assertTrue(retry.contentView.findViewById<TextView>(R.id.tv_price).text.contains("6.00"))
        assertFalse(UserVipManager.isVipActive())
        assertTrue(sheet.isAdded)
        assertFalse(local.server.state.hasPaidOrder(local.server.state.users.values.single()))

        nextTap()
        FunctionInnerBuy.succeedNextPayment()
        paidOnServer(sheet.viewModel.selectedPlanItem()!!.commodityId!!)
        retry.contentView.findViewById<View>(R.id.tv_btn_pay_again).performClick()
        local.await { sheet.isAdded.takeIf { !it } }
        assertTrue(UserVipManager.isVipActive())
    }
}
