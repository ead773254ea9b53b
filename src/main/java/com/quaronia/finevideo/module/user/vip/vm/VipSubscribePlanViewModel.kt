package com.quaronia.finevideo.module.user.vip.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.yao.guang.base.services.function.FunctionInnerBuy
import unnamed.AdSdk
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * The VIP plan bottom sheet's state: the plans on offer, the selected plan and pay channel, and the payment of the
 * selected plan through the ad SDK's in-app purchase. A payment that went through refreshes the user's VIP state
 * from the server.
 */
class VipSubscribePlanViewModel : ViewModel() {
    private val plans = MutableLiveData<VIPSubscribePlanResponse>()
    private val payChannels = MutableLiveData<List<VIPSubscribePlanItem.Channel>>()
    private val payResult = MutableLiveData<Boolean>()

    private var selectedPlan: VIPSubscribePlanItem? = null
    private var selectedPosition = 0
    private var payChannel = 0
    private var showFreeTrial = false
    private var showTrialLabel = false
    private var trackInfo: VideoEffectTrackInfo? = null
    private var sourcePage = ""

    fun initTrialMode(showFreeTrial: Boolean, showTrialLabel: Boolean) {
        this.showFreeTrial = showFreeTrial
        this.showTrialLabel = showTrialLabel
    }

    fun initTrackInfo(trackInfo: VideoEffectTrackInfo?, sourcePage: String) {
        this.trackInfo = trackInfo
        this.sourcePage = sourcePage
    }

    fun planListLiveData(): LiveData<VIPSubscribePlanResponse> = plans

    fun payChannelLiveData(): LiveData<List<VIPSubscribePlanItem.Channel>> = payChannels

    fun payResultLiveData(): LiveData<Boolean> = payResult

    /** Asks the server for the plans on offer. */
    fun loadPlans() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(result: HttpResult<VIPSubscribePlanResponse>) {
                    plans.value = result.data
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    /** The plan the user picked; its pay channels are shown for it. */
    fun updateSelectedPlan(item: VIPSubscribePlanItem) {
        selectedPlan = item
        payChannels.value = item.payChannel
    }

    fun selectedPlanItem(): VIPSubscribePlanItem? = selectedPlan

    fun selectedIndex(): Int = selectedPosition

    fun updateSelectedIndex(index: Int) {
        selectedPosition = index
    }

    fun selectPayChannel(channelCode: Int) {
        payChannel = channelCode
    }

    fun selectedPayChannel(): Int = payChannel

    /** A plan that comes with an agreement is bought only once the user ticked it. */
    fun needAgreementCheck(): Boolean = selectedPlan?.agreementDto != null

    fun onBuyClick() {
        TrackManager.trackClick(VipSubscribePlanDialog.trackPageName, selectedPlan?.commodityName, sourcePage, null, trackInfo)
    }

    fun trackEvent(eventName: String) {
        TrackManager.trackClick(VipSubscribePlanDialog.trackPageName, eventName, sourcePage, null, trackInfo)
    }

    /** Pays the selected plan through the chosen channel; the answer arrives in [payResultLiveData]. */
    fun buyVip() {
        val plan = selectedPlan ?: return
        val activity = ActivityUtils.getTopActivity()
        val innerBuy = AdSdk.getFunctionInnerBuy()
        if (activity == null || innerBuy == null) {
            payResult.value = false
            return
        }
        val order = FunctionInnerBuy.Order().apply {
            setCommodityId(plan.commodityId)
            setCount(1)
        }
        innerBuy.pay(activity, payChannel, order, { refreshVip() }, { fail ->
            TrackManager.logError(fail.errorMessage)
            payResult.value = false
        })
    }

    /** After a payment: the user's VIP state as the server now has it. */
    private fun refreshVip() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            UserDeRequest(UserVipManager.getUserId()),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(result.data)
                    EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                    payResult.value = true
                }
            }
        ) { payResult.value = true }
    }
}
