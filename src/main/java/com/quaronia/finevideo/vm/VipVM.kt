package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * The full VIP page's state: how the page was opened (origin, plan, trial times), the plans on offer and the selected
 * plan and pay channel, the purchase in progress, the recent VIP purchases, the new-version config, the rotating
 * feature subtitles and the background video's position.
 */
class VipVM : ViewModel() {
    private val plans = MutableLiveData<VIPSubscribePlanResponse>()
    private val recentRecords = MutableLiveData<RecentVipRecordResponse?>()
    private val versionConfig = MutableLiveData<CheckVersionResponse.Config>()
    private val evaluations = MutableLiveData<List<VipSubscribeEvaluationItem>>()

    val planLiveData: LiveData<VIPSubscribePlanResponse> = plans
    val recentRecordLiveData: LiveData<RecentVipRecordResponse?> = recentRecords
    val configLiveData: LiveData<CheckVersionResponse.Config> = versionConfig
    val evaluationsLiveData: LiveData<List<VipSubscribeEvaluationItem>> = evaluations

    private var origin: String? = null
    private var planCode: String? = null
    private var tryTimes = -1
    private var showExitDialog = false
    private var source: String? = null

    private var selectedPlan: VIPSubscribePlanItem? = null
    private var selectedPosition = 0
    private var payChannelCode = 0
    private var singleChannel = false
    private var purchaseInProgress = false

    private var featureIntroIndex = 0
    private var videoPosition = 0

    /** Reads how the page was opened: its origin, the plan asked for, the trial times left and the exit offer. */
    fun handleIntent(intent: Intent) {
        origin = intent.getStringExtra(VipActivity.FROM_KEY)
        planCode = intent.getStringExtra(VipActivity.PLAN_KEY)
        tryTimes = intent.getIntExtra(VipActivity.TRY_TIMES_KEY, -1)
        showExitDialog = intent.getBooleanExtra(VipActivity.SHOW_PAGE_KEY, false) || tryTimes == TRYOUT_TIMES
        source = origin
        TrackManager.trackPageShow(VipActivity.ORIGIN_TAG, origin)
    }

    /** Asks the server for the plans on offer; the plan asked for by the opener is selected first. */
    fun loadPlans() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(result: HttpResult<VIPSubscribePlanResponse>) {
                    val list = result.data ?: VIPSubscribePlanResponse()
                    val asked = list.indexOfFirst { it.commodityId != null && it.commodityId == planCode }
                    if (asked >= 0) selectedPosition = asked
                    if (selectedPosition !in list.indices) selectedPosition = 0
                    plans.value = list
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    /** The user's VIP state as the server has it. */
    fun loadVipStatus() = refreshVip(false)

    /** The latest VIP purchases of other users, for the marquee. */
    fun refreshRecords() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<RecentVipRecordResponse>>() {
                override fun onSuccess(result: HttpResult<RecentVipRecordResponse>) {
                    recentRecords.value = result.data
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    /** The reviews of VIP buyers, for the page's review list. */
    fun loadEvaluations() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<List<VipSubscribeEvaluationItem>>>() {
                override fun onSuccess(result: HttpResult<List<VipSubscribeEvaluationItem>>) {
                    evaluations.value = result.data.orEmpty()
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    /** Whether a newer app version is out; its config reaches [configLiveData]. */
    fun fetchConfig() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(result: HttpResult<CheckVersionResponse>) {
                    val response = result.data ?: return
                    if (response.isUpdateFlag) response.config?.let { versionConfig.value = it }
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    fun getVersionConfig(): CheckVersionResponse.Config? = versionConfig.value

    /** The page's background video, once it has been downloaded to the video cache. */
    fun getBackgroundPath(): String = FileUtils.getVideoCacheDir() + File.separator + "vip_background.mp4"

    fun getVideoPosition(): Int = videoPosition

    fun saveVideoPosition(position: Int) {
        videoPosition = position
    }

    fun getFeatureIntroSubtitles(): List<String> =
        AppContext.instance.resources.getStringArray(R.array.vip_feature_intro_subtitles).toList()

    fun getFeatureIntroIndex(): Int = featureIntroIndex

    fun setFeatureIntroIndex(index: Int) {
        featureIntroIndex = index
    }

    fun getPlanCode(): String = planCode.orEmpty()

    fun getSelectedPlan(): VIPSubscribePlanItem? = selectedPlan

    fun setSelectedPlan(item: VIPSubscribePlanItem) {
        selectedPlan = item
    }

    fun selectPlanIndex(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun getPayChannelCode(): Int = payChannelCode

    fun setPayChannelCode(code: Int) {
        payChannelCode = code
    }

    fun isSinglePayChannel(): Boolean = singleChannel

    fun setSingleChannel(single: Boolean) {
        singleChannel = single
    }

    /** A plan that comes with an agreement is bought only once the user ticked it. */
    fun isAgreementRequired(): Boolean = selectedPlan?.agreementDto != null

    /** The page was opened by a trial that counts the user's free tries (the tryout page has its own mark). */
    fun isOutOfTrial(): Boolean = tryTimes >= 0 && tryTimes != TRYOUT_TIMES

    fun getTryTimes(): Int = tryTimes

    fun isVipValid(): Boolean = UserVipManager.isVipActive()

    /** Leaving the page first offers the trial by a reward ad, when the page was opened from a trial or a video. */
    fun needsExitDialog(): Boolean = showExitDialog

    fun resetPurchaseState() {
        purchaseInProgress = false
    }

    fun setPurchaseInProgress(inProgress: Boolean) {
        purchaseInProgress = inProgress
    }

    fun recordPurchaseStart(price: Double, channelName: String, commodityName: String?, commodityId: String?) {
        TrackManager.trackClick(VipActivity.ORIGIN_TAG, commodityName, source, channelName + price)
        TrackManager.trackEvent(StringDecoder.decode("", ""), null, commodityId, price)
    }

    /** The purchase ended; a failed one is tracked with its reason. */
    fun onPurchaseResult(success: Boolean, message: String?) {
        purchaseInProgress = false
        TrackManager.trackEvent(StringDecoder.decode("", ""), null, selectedPlan?.commodityId, success, message)
        if (!success) TrackManager.logError(message)
    }

    /** Asks the server for the user's VIP state (after a payment: the paid order makes the user VIP). */
    fun refreshVip(afterPurchase: Boolean) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            UserDeRequest(UserVipManager.getUserId()),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(result.data)
                    if (afterPurchase) purchaseInProgress = false
                }
            }
        ) { TrackManager.logError(it.message) }
    }

    /** The trial's reward ad was watched to its close. */
    fun onTryoutClosed() {
        TrackManager.trackEvent(StringDecoder.decode("", ""), null, source, tryTimes)
    }

    fun trackVipFrom(from: String) {
        source = from
        TrackManager.trackPageShow(VipActivity.ORIGIN_TAG, from)
    }

    fun updateLoadError(where: String, message: String?) {
        TrackManager.logError(where + message)
    }

    fun updateSource(newSource: String) {
        source = newSource
    }

    companion object {
        /** The trial times the tryout page opens this page with. */
        const val TRYOUT_TIMES = 104
    }
}
