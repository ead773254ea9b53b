/*
 * Runs a full-page VIP subscription screen: it lays out plan cards, payment-channel rows,
 * agreement text, user reviews, a rights gallery, a recent-purchase marquee and a looping
 * background video. VipVM holds the loaded data and the selection state, and its LiveData feeds
 * onPlansLoaded, onRecentVipRecordChanged, showEvaluations and showNewVersionDialog. A purchase
 * runs from onPurchaseNowClick through doPurchase and startPurchase into FunctionInnerBuy.pay,
 * whose success callbacks end in onVipPurchaseSuccess and whose failure callbacks show
 * BuyVipCancelDialog. Leaving the page goes through handleExit, which may show a retention dialog
 * and preload a rewarded tryout ad. When that ad closes, the screen finishes with RESULT_OK;
 * adStateHolder and isWaitingForAd link the dialog's watch request to the loader callbacks.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.PaymentComplianceTipsDialog
import com.quaronia.finevideo.module.user.vip.ui.SimpleSubscribeRuleDialog
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationDividerItemDecoration
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitVipWithTryTimesDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.getApkPath
import com.quaronia.finevideo.utils.installApk
import com.quaronia.finevideo.vm.VipVM
import com.yao.guang.base.services.function.FunctionInnerBuy
import com.yao.guang.base.services.function.FunctionInnerBuy.PayFailResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdSdk
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.EventMessage
import unnamed.DensityUtils
import unnamed.ExitVipListener
import unnamed.ExitVipWithTryTimesListener
import unnamed.ImageLoader
import unnamed.Md5Utils
import unnamed.ServiceUtils
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.UserVipManager
import unnamed.TrackManager
import unnamed.Logger
import unnamed.StringUtils2
import unnamed.EventBus
import unnamed.ClickFilter
import unnamed.AppState

/**
 * Acts as its own listener for both dialog interfaces; the overrides onCancelResult and
 * onCancelUpdate below answer them.
 */
class VipActivity : BaseVBActivity<ActivityVipBinding, VipVM>(), BuyVipCancelDialog.BuyVipCancelCallback,
    NewVersionDialog.NewVersionCallback {


    /**
     * Holds the intent-extra key constants and the static entry points. Every launcher uses
     * startActivityForResult, so the caller receives whatever this screen passes to setResult.
     */
    companion object {
        @JvmField
        val ORIGIN_TAG = StringDecoder.decode("", "")

        @JvmField
        val PLAN_KEY = StringDecoder.decode("", "")

        @JvmField
        val VIDEO_DETAIL_KEY = StringDecoder.decode("", "")

        @JvmField
        val TRY_TIMES_KEY = StringDecoder.decode("", "")

        @JvmField
        val SHOW_PAGE_KEY = StringDecoder.decode("", "")

        @JvmField
        val FROM_KEY = StringDecoder.decode("", "")

        /**
         * Puts origin, planCode and templateId only when they are non-null, and tryTimes only when
         * it is 0 or more, so the default of -1 adds no extra. position and trackSource are always
         * put, and trackSource goes in even when it is null.
         */
        fun launch(
            activity: Activity,
            origin: String?,
            requestCode: Int,
            planCode: String? = null,
            tryTimes: Int = -1,
            templateId: String? = null,
            position: String,
            trackSource: String? = null
        ) {
            val intent = Intent(activity, VipActivity::class.java)
            if (origin != null) {
                intent.putExtra(StringDecoder.decode("", ""), origin)
            }
            if (planCode != null) {
                intent.putExtra(StringDecoder.decode("", ""), planCode)
            }
            if (templateId != null) {
                intent.putExtra(StringDecoder.decode("", ""), templateId)
            }
            if (tryTimes >= 0) {
                intent.putExtra(StringDecoder.decode("", ""), tryTimes)
            }
            intent.putExtra(StringDecoder.decode("", ""), position)
            intent.putExtra(StringDecoder.decode("", ""), trackSource)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Unlike launch, this helper writes every extra without checks, and it adds a fixed
         * boolean true beside tryTimes.
         */
        fun launchForTrial(activity: Activity, origin: String, position: String, requestCode: Int, tryTimes: Int) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), origin)
            intent.putExtra(StringDecoder.decode("", ""), position)
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.putExtra(StringDecoder.decode("", ""), tryTimes)
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * The video object is stored directly as an extra, so VideoDetailResponse must match one
         * of Intent.putExtra's Serializable or Parcelable overloads at compile time.
         */
        fun launchWithVideo(
            activity: Activity,
            video: VideoDetailResponse,
            requestCode: Int,
            origin: String,
            position: String
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.putExtra(StringDecoder.decode("", ""), video)
            intent.putExtra(StringDecoder.decode("", ""), origin)
            intent.putExtra(StringDecoder.decode("", ""), position)
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Puts the try-times text as a String and a fixed int 104 as a separate extra. handleExit
         * shows the try-times retention dialog when viewModel.getTryTimes() returns 104.
         */
        fun launchFromTryout(activity: Activity, tryTimesText: String, requestCode: Int, flag: Boolean) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.putExtra(StringDecoder.decode("", ""), tryTimesText)
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), flag)
            intent.putExtra(StringDecoder.decode("", ""), 104)
            intent.setClass(activity, VipActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

    }



    private var animatorSet: AnimatorSet? = null
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * Subscription for the three-second subtitle ticker. setupFeatureIntroSubtitle replaces it,
     * and onDestroy disposes of it.
     */
    private var pollDisposable: Disposable? = null
    private var pendingDisposable: Disposable? = null
    /**
     * Loader for the rewarded tryout ad. loadTryoutAd destroys and replaces it on each call, and
     * onDestroy destroys it.
     */
    internal var tryoutAdLoader: AdLoader? = null
    /**
     * Set by onWatchAd when the user asks for the ad before it has loaded. onAdLoaded reads it and
     * clears it before showing the ad.
     */
    private var isWaitingForAd = false
    private var hasWatchedAd = false
    /**
     * Together with alphaAnimator, drives the recent-VIP marquee. Both are cancelled before each
     * restart and again in onDestroy.
     */
    internal var slideAnimator: ObjectAnimator? = null
    internal var alphaAnimator: ObjectAnimator? = null
    /**
     * Holds at most one loading dialog at a time, because showAdLoadingDialog dismisses the
     * current one before creating a new one.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null

    /** Whether the recent-VIP marquee shows a record now (the flip state of its record animation). */
    private var recordShown = false

    internal fun isAdWatched(): Boolean = recordShown

    internal fun setWatchedFlag(shown: Boolean) {
        recordShown = shown
    }

    /**
     * Built lazily on the first payment failure. viewModel.getPlanCode() is read only at that
     * moment, so later plan-code changes do not reach this dialog instance.
     */
    private val buyVipCancelDialog: BuyVipCancelDialog by lazy {

        BuyVipCancelDialog(this, this, viewModel.getPlanCode())
    }


    /**
     * Tracks where the tryout ad is in its lifecycle (PREPARING, LOADING, LOADED, SHOWED, CLOSED
     * and so on). onWatchAd reads it to choose between showing the ad at once and starting or
     * awaiting a load.
     */
    private var adStateHolder = AdStateHolder()



    /**
     * A single span instance serves every call to updateAgreementText. Each call attaches it to a
     * newly built SpannableStringBuilder.
     */
    private val paymentAgreementClickSpan: PaymentAgreementClickSpan by lazy {
        PaymentAgreementClickSpan(this)
    }

    private val autoRenewalAgreementClickSpan: AutoRenewalAgreementClickSpan by lazy {
        AutoRenewalAgreementClickSpan(this)
    }


    private val evaluationAdapter: VipSubscribeEvaluationAdapter by lazy { VipSubscribeEvaluationAdapter() }

    /**
     * On a tap, the view model records the index before setupPlanSelection updates the UI. The
     * null check on getItem means a stale position does nothing.
     */
    private val planAdapter: FullPageVipSubscribePlanListAdapter by lazy {
        FullPageVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let {
                    viewModel.selectPlanIndex(position)
                    setupPlanSelection(position, it)

                }
            }
        }
    }

    /**
     * Keeps the background video tied to the lifecycle. ON_PAUSE stores the playback position in
     * the view model and ON_RESUME seeks back to it, so playback continues where it stopped.
     * ON_DESTROY suspends the view and drops the completion listener. The observer is registered
     * only once initBackgroundVideo has found the video file.
     */
    internal val playerObserverInstance: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.let {
                        it.seekTo(viewModel.getVideoPosition())
                        it.start()
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.let {
                        viewModel.saveVideoPosition(it.currentPosition)
                        it.pause()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.let {
                        it.suspend()
                        it.setOnCompletionListener(null)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onCreateShowAnimation() {

    }

    /**
     * The plan list is configured before the data loads start, so plans that arrive through
     * planLiveData find the adapter already bound.
     */
    override fun initData() {
        initPlanList()   // Set up plan adapter and layout
        viewModel.loadPlans()
        viewModel.loadVipStatus()
        viewModel.refreshRecords()
        viewModel.loadEvaluations()
        setupFeatureIntroSubtitle()
        initBackgroundVideo()   // Prepare background video
        // Kick off auto sliding rights gallery
        setupRightsGallery()

        checkOutOfTrialMode()

        maybeRefreshData()
    }

    override fun initListeners() {
        // Handle intent extras
        viewModel.handleIntent(intent)
        binding.ivCloseBtn.setOnClickListener { onCloseClick() }
        binding.ivPurchaseNow.setOnClickListener { onPurchaseNowClick() }
        binding.ivAutoRenewalTips.setOnClickListener { onAutoRenewalTipsClick() }
        // LiveData observers are tied to this activity's lifecycle, so their callbacks arrive only
        // while the screen is at least started.
        viewModel.planLiveData.observe(this) { onPlansLoaded(it) }
        viewModel.recentRecordLiveData.observe(this) { onRecentVipRecordChanged(it) }
        viewModel.configLiveData.observe(this) { config -> showNewVersionDialog(config) }
        viewModel.evaluationsLiveData.observe(this) { showEvaluations(it) }
    }

    /**
     * Tracks the click, then takes the same exit path as the system back button.
     */
    private val onCloseClick: () -> Unit = {
        TrackManager.trackClick(ORIGIN_TAG, StringDecoder.decode("", ""), viewModel.getPlanCode())
        handleExit()
    }

    //调起支付
    internal val onPurchaseNowClick: () -> Unit = {
        if (!ClickFilter.isFastClick()) {
            viewModel.resetPurchaseState()
            viewModel.getSelectedPlan()?.let {
                if (it.commodityProperty == StringDecoder.decode("", "")) {
                    if (binding.cbPaymentAgreement.isChecked) {
                        doPurchase()
                    } else {
                        PaymentComplianceTipsDialog.show(this) {
                            doPurchase()
                        }
                    }
                } else {
                    doPurchase()
                }
            }
        }
    }

    /**
     * Opens the subscription rule dialog with the selected plan's agreementDto. If no plan is
     * selected, the tap is tracked but no dialog opens.
     */
    private val onAutoRenewalTipsClick: () -> Unit = {
        TrackManager.trackClick(StringDecoder.decode("", ""))
        viewModel.getSelectedPlan()?.let {
            SimpleSubscribeRuleDialog.show(this, it.agreementDto)
        }
    }

    // Recent VIP record updates
    private val onRecentVipRecordChanged: (response: RecentVipRecordResponse?) -> Unit = { response ->
        if (response != null && response.lamps.isNotEmpty()) {
            showRecentVipRecords(response.lamps)
        }
    }

    // 轮播功能介绍副标题
    private fun setupFeatureIntroSubtitle() {
        if (viewModel.isOutOfTrial()) {
            binding.tvFeatureIntroSubtitle.visibility = View.GONE
            return
        }
        pollDisposable?.dispose()
        pollDisposable = Observable.interval(0L, 3L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onFeatureIntroTick() }
    }

    /**
     * Advances the subtitle index cyclically. With three subtitles and a stored index of 0, the
     * successive ticks show indexes 1, 2, 0, 1 and so on. Because the first tick fires at time
     * zero, the subtitle at the stored index is replaced straight away.
     */
    private fun onFeatureIntroTick() {
        if (viewModel.getFeatureIntroIndex() != viewModel.getFeatureIntroSubtitles().lastIndex) {
            viewModel.setFeatureIntroIndex(viewModel.getFeatureIntroIndex() + 1)
        } else {
            viewModel.setFeatureIntroIndex(0)
        }
        binding.tvFeatureIntroSubtitle.text = viewModel.getFeatureIntroSubtitles()[viewModel.getFeatureIntroIndex()]
    }


    /**
     * 初始化订阅计划列表
     */
    @SuppressLint("WrongConstant")
    private fun initPlanList() {
        // Gives each plan card a right offset of R.dimen.width_16 and sets a horizontal layout.
        // bindToRecyclerView runs before the adapter is assigned.
        binding.rvSubscribePlan.apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = parent.resources.getDimensionPixelSize(R.dimen.width_16)
                }
            })
            layoutManager = LinearLayoutManager(this@VipActivity, LinearLayoutManager.HORIZONTAL, false)
            planAdapter.bindToRecyclerView(this)
            adapter = planAdapter
        }
    }



    /**
     * Checks that the video file exists, checking again on Dispatchers.IO if the first check
     * fails. If the file is still missing, the coroutine returns, so the video never starts and
     * the lifecycle observer is never added. Otherwise the path is set, playback starts, and the
     * observer is registered on the main dispatcher.
     */
    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            val src = viewModel.getBackgroundPath()
            var ok = File(src).exists()
            if (!ok) {
                withContext(Dispatchers.IO) {
                    ok = File(src).exists()
                }
            }
            if (!ok) return@launch
            withContext(Dispatchers.Main) {
                binding.vvBg.setVideoPath(src)
                binding.vvBg.start()
                lifecycle.addObserver(playerObserverInstance)
            }
        }
    }

    /**
     * Destroys any previous loader so that only one loader's callbacks update adStateHolder. The
     * state moves from PREPARING to LOADING just before load() is called, so onWatchAd does not
     * start a second load while this one runs.
     */
    private fun loadTryoutAd() {
        tryoutAdLoader?.destroy()
        viewModel.trackVipFrom(StringDecoder.decode("", ""))
        adStateHolder.state = AdState.PREPARING
        val params = AdConfig().apply { source = ORIGIN_TAG }
        tryoutAdLoader = AdLoader(
            this,
            AdRequest(AdProductIdConst.getTryoutVideoAdId()),
            params,
            object : AdCallbackListener {
                override fun onVideoFinished() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                }

                override fun onAdShowed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOWED
                }

                override fun onAdShowFailed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                // Closing the ad ends the screen with RESULT_OK and a boolean true extra, after
                // the view model has been told the tryout closed.
                override fun onAdClosed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.CLOSED
                    viewModel.onTryoutClosed()
                    Intent().let {
                        it.putExtra(StringDecoder.decode("", ""), true)
                        setResult(Activity.RESULT_OK, it)
                    }
                    finish()
                }

                // On a load failure, the error goes to the view model, a toast appears unless
                // AppState.isAuditMode() is true, and the loading dialog is dismissed without
                // passing its pending flag. isWaitingForAd is not reset on this path.
                override fun onAdFailed(message: String?) {
                    viewModel.updateLoadError(StringDecoder.decode("", ""), message)
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message)
                    adStateHolder.state = AdState.LOAD_FAILED
                    if (!AppState.isAuditMode()) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                    dismissAdLoadingDialog(false)
                }

                // If nobody has asked for the ad yet, it stays cached as LOADED for a later
                // onWatchAd. If the user is already waiting, the flag is cleared and a VIP-style
                // loading dialog opens, and that dialog is given showTryoutAd as its end callback.
                override fun onAdLoaded() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.LOADED
                    if (!isWaitingForAd) return
                    isWaitingForAd = false
                    showAdLoadingDialog(true) {
                        showTryoutAd()
                    }
                }

                override fun onSkippedVideo() {
                    adStateHolder.isSkipped = true
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }

                // This overload that takes an error only records the code and message in the view
                // model. It does not change adStateHolder or show a toast.
                override fun onAdShowFailed(error: AdError?) {
                    viewModel.updateLoadError(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message
                    )
                }
            }
        )
        adStateHolder.state = AdState.LOADING
        tryoutAdLoader?.load()
    }

    /**
     * hasWatchedAd becomes true as soon as a show is requested, whether or not the ad then
     * displays.
     */
    private fun showTryoutAd() {
        hasWatchedAd = true
        tryoutAdLoader?.show(this)
    }

    /**
     * 执行购买流程
     */
    private fun doPurchase() {
        // Reports an event, then passes two gates in turn. First, if the agreement is required and
        // unchecked, a toast appears and the purchase stops. Second, if login is required and
        // UserVipManager.isNewUserSubscribed() is false, the login screen opens. Only after both
        // gates does startPurchase run, and the view model is flagged as purchasing after the pay
        // call has been issued.
        AdSdk.reportEvent(10965, StringDecoder.decode("", ""))
        if (viewModel.isAgreementRequired() && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }
        if (AppState.isLoginRequired() && !UserVipManager.isNewUserSubscribed()) {
            ToastHelper.show(R.string.please_login, this)
            LoginActivity.startActivityNoLogin(this@VipActivity)
            return
        }
        startPurchase()
        viewModel.setPurchaseInProgress(true)
    }


    /**
     * 设置选中计划项的状态
     *
     * @param position 点击的位置
     * @param item     计划项
     */
    private fun setupPlanSelection(position: Int, item: VIPSubscribePlanItem) {
        // Updates the adapter highlight and the view model before the three view helpers run, so
        // those helpers, which also query the view model, see the new plan.
        planAdapter.setSelectedPosition(position)
        viewModel.setSelectedPlan(item)
        setupPaymentChannels(item)
        updateAgreementText(item)
        showSelectedPlanInfo(item)
    }

    /**
     * A null button drawable removes the checkbox graphic, leaving only the agreement text when no
     * agreement is required.
     */
    private fun updateCheckboxDrawable() {
        if (viewModel.isAgreementRequired()) {
            binding.cbPaymentAgreement.setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_full_page)
        } else {
            binding.cbPaymentAgreement.setButtonDrawable(null)
        }
    }

    /**
     * 设置支付通道（微信/支付宝）
     *
     * @param item 计划项
     */
    private fun setupPaymentChannels(item: VIPSubscribePlanItem) {
        val channels = item.payChannel
        binding.clPaymentAlipay.visibility = View.GONE
        binding.clPaymentWechat.visibility = View.GONE
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false
        if (channels.isEmpty()) return

        val channelCode = channels[0].channelCode
        viewModel.setPayChannelCode(channelCode)
        viewModel.setSingleChannel(channels.size == 1)


        // With a single channel of code 1, llPaymentContainer is hidden while both row views are
        // set VISIBLE.
        if (viewModel.isSinglePayChannel() && channels[0].channelCode == 1) {
            binding.llPaymentContainer.visibility = View.GONE
            binding.clPaymentAlipay.visibility = View.VISIBLE
            binding.clPaymentWechat.visibility = View.VISIBLE
        } else {
            binding.llPaymentContainer.visibility = View.VISIBLE
            // 多种支付方式时显示间隔
            binding.viewMultiPaymentGap.visibility = if (!viewModel.isSinglePayChannel()) View.VISIBLE else View.GONE
            channels.forEach { channel ->
                when (channel.channelCode) {
                    1 -> {
                        binding.clPaymentWechat.visibility = View.VISIBLE
                        if (channelCode == 1) {
                            binding.cbPaymentWechat.isChecked = true
                        }
                    }

                    2 -> {
                        binding.clPaymentAlipay.visibility = View.VISIBLE
                        if (channelCode == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                        }
                    }
                }
            }
        }
        // The listeners are assigned again on every plan change, and they read the current channel
        // state from the view model when they fire.
        binding.cbPaymentAlipay.setOnClickListener { onAlipayClick() }
        binding.clPaymentAlipay.setOnClickListener { onAlipayRowClick() }
        binding.cbPaymentWechat.setOnClickListener { onWechatClick() }
        binding.clPaymentWechat.setOnClickListener { onWechatRowClick() }


    }

    /**
     * The CheckBox has already toggled itself before this runs. If only one channel exists, or
     * code 2 is already selected, the box is forced back to checked, so a tap cannot deselect the
     * active channel. Otherwise the other box is cleared and the code switches to 2. For example,
     * with code 1 active, a tap leaves this box checked, the other box cleared, and the code at 2.
     */
    private val onAlipayClick: () -> Unit = {
        if (viewModel.isSinglePayChannel() || viewModel.getPayChannelCode() == 2) {
            binding.cbPaymentAlipay.isChecked = true
        } else {
            binding.cbPaymentWechat.isChecked = false
            viewModel.setPayChannelCode( 2)

        }
    }

    /**
     * Forwards a tap on the row to the checkbox, so the row and the box share one
     * toggle-and-listener path.
     */
    private val onAlipayRowClick: () -> Unit = {
        binding.cbPaymentAlipay.performClick()
    }

    /**
     * Mirrors onAlipayClick for channel code 1.
     */
    private val onWechatClick: () -> Unit = {
        if (viewModel.isSinglePayChannel() || viewModel.getPayChannelCode() == 1) {
            binding.cbPaymentWechat.isChecked = true
        } else {
            binding.cbPaymentAlipay.isChecked = false
            viewModel.setPayChannelCode( 1)

        }
    }

    private val onWechatRowClick: () -> Unit = {
        binding.cbPaymentWechat.performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only for request code 1026 with RESULT_OK. A true boolean extra finishes the screen
        // at once. Without one, the screen finishes only when AppState.isLoginRequired() is false.
        if (requestCode == 1026 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra(StringDecoder.decode("", "")) &&
                data.getBooleanExtra(StringDecoder.decode("", ""), false)
            ) {
                finish()
                return
            }
            if (!AppState.isLoginRequired()) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the running animations, the subtitle ticker and the ad loader so that none of them
        // touches the binding after destruction. The ad state is then marked DESTROYED.
        animatorSet?.cancel()
        pendingDisposable?.takeIf { it.isDisposed }?.apply {
            dispose()
            pendingDisposable = null
        }
        pollDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
            pollDisposable = null
        }
        slideAnimator?.cancel()
        alphaAnimator?.cancel()
        tryoutAdLoader?.destroy()
        adStateHolder.state = AdState.DESTROYED
    }

    /**
     * Tracks the back press, then uses handleExit. handleExit calls super.handleBack() itself when
     * no retention dialog applies.
     */
    override fun handleBack() {
        TrackManager.trackClick(ORIGIN_TAG, StringDecoder.decode("", ""), viewModel.getPlanCode())
        handleExit()
    }

    //开始执行支付操作
    private fun startPurchase() {
        // For channel code 2, the purchase start is recorded first. If the required app is not
        // installed, a toast appears and failure is reported without calling pay. Other channel
        // codes call pay with channel 1. Both routes hand success to onVipPurchaseSuccess.
        // Failures go to onSubscribePayResult for code 2 and to onPayOutcome otherwise. If
        // getFunctionInnerBuy() returns null, pay is skipped and no callback fires.
        viewModel.getSelectedPlan()?.let { plan ->
            if (viewModel.getPayChannelCode() == 2) {
                viewModel.recordPurchaseStart(plan.unitPrice, StringDecoder.decode("", ""), plan.commodityName, plan.commodityId)
                if (!AppUtils.isAppInstalled(StringDecoder.decode("", ""))) {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                    viewModel.onPurchaseResult(false, StringDecoder.decode("", ""))
                } else {
                    FunctionInnerBuy.Order().apply {
                        setCommodityId(plan.commodityId)
                        setCount(1)
                        AdSdk.getFunctionInnerBuy()?.pay(this@VipActivity, 2, this, { res -> onOutOfTrialBuySuccess(res) }) {
                            onSubscribePayResult(plan, it)
                        }
                    }
                }
            } else {
                viewModel.recordPurchaseStart(plan.unitPrice, StringDecoder.decode("", ""), plan.commodityName, plan.commodityId)
                FunctionInnerBuy.Order().apply {
                    setCommodityId(plan.commodityId)
                    setCount(1)
                    AdSdk.getFunctionInnerBuy()?.pay(this@VipActivity, 1, this, { res -> onVipBuySuccess(res) }, { result ->
                        onPayOutcome(plan, result)
                    })
                }
            }
        }
    }

    /**
     * Shows the cancel dialog with the plan price only while the activity is alive. The failure is
     * reported to the view model in every case.
     */
    private val onPayOutcome: (item: VIPSubscribePlanItem, result: PayFailResult) -> Unit = { item, result ->
        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialog.showWithPrice(item.unitPrice)
        }
        viewModel.onPurchaseResult(false, result.getErrorMessage())
    }


    /**
     * 内购开始购买结果回调
     */
    private fun onVipPurchaseSuccess() {
        // Ignored once the screen is finishing or destroyed. Otherwise it sets RESULT_OK,
        // refreshes VIP status, and shows the success dialog. On confirm, the dialog opens login
        // if UserVipManager.needLogin(true) is true and finishes the screen if not, then posts
        // event 10002 in both cases.
        if (isDestroyed || isFinishing) return
        setResult(RESULT_OK)
        viewModel.refreshVip(true)
        BuyVipSuccessDialog(this@VipActivity, false, object : BuyVipSuccessDialog.BuyVipSuccessCallback {
            override fun onConfirm() {
                if (UserVipManager.needLogin(true)) {
                    LoginActivity.startActivityNoLogin(this@VipActivity)
                } else {
                    this@VipActivity.finish()
                }
                EventBus.getDefault().post(EventMessage<Any>(10002))
            }
        }).showPopupWindow()
    }

    /**
     * Both success lambdas ignore the purchase result and run the same success handling.
     */
    private val onOutOfTrialBuySuccess: (res: FunctionInnerBuy.PurchaseResult) -> Unit = {
        onVipPurchaseSuccess()
    }
    private val onVipBuySuccess: (res: FunctionInnerBuy.PurchaseResult) -> Unit = {
        onVipPurchaseSuccess()
    }
    /**
     * 内购支付结果回调
     *
     * @param item 要执行的商品项
     */
    private val onSubscribePayResult: (item: VIPSubscribePlanItem, result: PayFailResult) -> Unit = { item, result ->

        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialog.showWithPrice(item.unitPrice)
        }
        viewModel.onPurchaseResult(false, result.getErrorMessage())

        // 记录支付失败的原因
        Logger.log(6, StringDecoder.decode("", ""), StringDecoder.decode("", "") + result.getErrorMessage(), null)
    }


    private fun checkOutOfTrialMode() {
        // Does nothing unless the screen is in out-of-trial mode. The out-of-trial image is chosen
        // only when the VIP is valid now and getTryTimes() is 8; every other case shows the
        // VIP-only image. The animation waits 1000 ms, then runs for 1000 ms from 1f to 0f, so the
        // image is gone after about two seconds.
        if (!viewModel.isOutOfTrial()) return
        lifecycleScope.launch {
            val showTry8 = viewModel.getTryTimes() == 8
            val vipTipsRes = if (UserVipManager.isVipValidNow() && showTry8) {
                R.mipmap.img_activity_vip_toast_out_of_trial
            } else {
                R.mipmap.img_activity_vip_toast_vip_only
            }
            val ivToastContainer = binding.ivToastContainer
            ivToastContainer.setImageResource(vipTipsRes)
            ivToastContainer.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(ivToastContainer, StringDecoder.decode("", ""), 1f, 0f).apply {
                duration = 1000
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        ivToastContainer.visibility = View.GONE
                    }
                })
                startDelay = 1000
            }.start()
        }
    }

    /**
     * 检查有无新版本，并判断是否安装
     */
    override fun checkUpdateApk() {
        // A running download service blocks a second start and shows a toast instead. Without both
        // a download URL and a version name, the dialog is simply dismissed.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        }
        if (StringUtils2.isNotEmpty(viewModel.getVersionConfig()?.downUrl) &&
            StringUtils2.isNotEmpty(viewModel.getVersionConfig()?.versionName)
        ) {
            // When forceUpdate is 1, the dialog stays open after an install or a download starts.
            // Every other value dismisses it.
            val forceUpdate = viewModel.getVersionConfig()?.forceUpdate == 1
            val filePath = FileUtils.getApkPath(viewModel.getVersionConfig()?.versionName!!)
            val file = File(filePath)
            // If the APK for this version is already on disk and its MD5 matches, it is installed
            // directly and no download starts. A missing MD5, a missing file or a mismatch all
            // fall through to a fresh download through UpdateApkService.
            if (!TextUtils.isEmpty(viewModel.getVersionConfig()?.apkMd5) && file.exists()) {
                // Newlines are stripped before comparing, so a digest string that ends in a line
                // break still matches the configured apkMd5.
                val md5 = Md5Utils.getFileMd5(file)!!.replace("\n", "")
                if (viewModel.getVersionConfig()?.apkMd5 == md5) {
                    FileUtils.installApk(this, filePath)
                    if (!forceUpdate) {
                        newVersionDialog?.dismiss()
                    }
                    return
                }
            }
            ToastHelper.show(StringDecoder.decode("", ""), this)
            Intent(this, UpdateApkService::class.java).apply {
                putExtra(StringDecoder.decode("", ""), viewModel.getVersionConfig()?.downUrl)
                putExtra(StringDecoder.decode("", ""), viewModel.getVersionConfig()?.apkMd5)
                putExtra(StringDecoder.decode("", ""), FileUtils.getApkPath(viewModel.getVersionConfig()?.versionName!!))
                startService(this)
            }
            if (!forceUpdate) {
                newVersionDialog?.dismiss()
            }
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**
     * Sets a transparent status bar with light status-bar text, and keyboardEnable for inputs on
     * this page.
     */
    override fun initImmersionBar() {
        // 沉浸式状态栏设置
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Dismisses any current dialog first, so only one loading dialog exists at a time. onAdLoadEnd
     * is handed to the dialog, which decides when to run it.
     */
    private fun showAdLoadingDialog(
        isVip: Boolean = false,
        onAdLoadEnd: () -> Unit = {}
    ) {
        dismissAdLoadingDialog(false)
        adLoadingDialog = TemplateAdLoadingAnimationDialog(
            this,
            isVip,
            onAdLoadEnd
        ).also { dialog -> dialog.showPopupWindow() }
    }

    /**
     * Passes the flag to completeAndDismiss and always clears the reference, so later calls act on
     * nothing.
     */
    private fun dismissAdLoadingDialog(shouldAdPendingAfter: Boolean) {
        adLoadingDialog?.completeAndDismiss(shouldAdPendingAfter)
        adLoadingDialog = null
    }

    /**
     * The animation start is posted to the container, so it runs after layout and
     * startRecordAnimator can read a measured height.
     */
    private fun showRecentVipRecords(b: List<RecentVipRecordResponse.LampsBean>) {
        if (b.isNotEmpty()) {
            binding.clRecentVipRecord.post { startRecordAnimator(b) }
        } else {
            binding.clRecentVipRecord.visibility = View.GONE
        }
    }

    /**
     * isExitNow exits the whole app through AppContext. Otherwise only the dialog closes.
     */
    override fun onCancelUpdate(isExitNow: Boolean) {
        if (isExitNow) {
            AppContext.instance.exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }


    /**
     * The config fetch runs only for a valid VIP. Its result comes back through configLiveData and
     * opens showNewVersionDialog.
     */
    private fun maybeRefreshData() {
        if (viewModel.isVipValid()) {
            viewModel.fetchConfig()
        }
    }

    /**
     * Configures the list on every emission (decoration, layout manager, adapter binding), then
     * replaces the adapter's data.
     */
    private fun showEvaluations(list: List<VipSubscribeEvaluationItem>) {
        binding.rvEvaluation.apply {
            addItemDecoration(
                VipSubscribeEvaluationDividerItemDecoration(
                    DensityUtils.dp2px(1, context), Color.parseColor(StringDecoder.decode("", "")),

                )
            )

            layoutManager = LinearLayoutManager(this@VipActivity, LinearLayoutManager.VERTICAL, false)
            evaluationAdapter.bindToRecyclerView(this)
            adapter = evaluationAdapter
        }
        evaluationAdapter.setNewData(list)
    }


    /**
     * 初始化权益自动滑动画廊。
     */
    private fun setupRightsGallery() {
        // Uses the adapter's default items. The empty ItemDecoration adds no offsets.
        // setScrollSpeed(1, 0) and startAutoPoll belong to the binding's gallery view type.
        binding.rvRightsAndInterestsGallery.apply {
            adapter = VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.getDefaultItems())
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                }
            )
            setScrollSpeed(1, 0)
            startAutoPoll()
        }
    }


    /**
     * An empty response clears the list and skips selection and the hint. Otherwise the stored
     * selection index picks the initial plan, and the Lottie hint is posted so that it measures
     * views after layout.
     */
    private fun onPlansLoaded(response: VIPSubscribePlanResponse) {
        if (response.isEmpty()) {
            planAdapter.setNewData(arrayListOf())
            return
        }
        planAdapter.setNewData(response)
        val initialItem = response[viewModel.getSelectedPosition()]
        setupPlanSelection(viewModel.getSelectedPosition(), initialItem)

        binding.rvSubscribePlan.post {
            addLottieHint()
        }
    }


    /**
     * A VIP user, or a screen that needs no exit dialog, leaves at once. Otherwise the video
     * position is saved and playback paused, so a later retry resumes from the same frame. A
     * try-times value of 104 shows the try-times dialog, using an empty string if the extra is
     * absent. A video extra shows the video dialog and preloads the tryout ad so onWatchAd can
     * show it sooner. Any other case still exits through the base handler.
     */
    private fun handleExit() {
        if (!viewModel.needsExitDialog() || UserVipManager.isVipActive()) {
            super.handleBack()
            return
        }
        binding.vvBg.let {
            viewModel.saveVideoPosition(it.currentPosition)
            it.pause()
        }

        if (viewModel.getTryTimes() == 104) {
            ExitVipWithTryTimesDialog.showWithTryTimes(this, intent.getStringExtra(TRY_TIMES_KEY).orEmpty(), exitTryTimesListener)
            return
        }
        if (viewModel.needsExitDialog() && intent.hasExtra(VIDEO_DETAIL_KEY)) {
            ExitVipWithTryTimesDialog.showWithVideo(this, intent.getSerializableExtra(VIDEO_DETAIL_KEY) as VideoDetailResponse, exitTryTimesListener)
            loadTryoutAd()
            return
        }

        super.handleBack()
    }


    /**
     * Cancels the previous pair of animators, then fills the marquee from one randomly chosen
     * record. The user name is cut to four characters. Alpha and slide run together for 750 ms,
     * the slide going from 0 to the container's measured height. When it ends, a coroutine that
     * runs only while resumed waits 3 × 60 × 1000 = 180000 ms, then repeats with another random
     * pick.
     */
    private fun startRecordAnimator(b: List<RecentVipRecordResponse.LampsBean>) {
        alphaAnimator?.cancel()
        slideAnimator?.cancel()
        binding.clRecentVipRecord.visibility = View.VISIBLE

        val randBaseLampsBean = b[Random().nextInt(b.size)]
        val userHeadUrl = randBaseLampsBean.userHeadUrl
        ImageLoader.loadAvatarWithColor(this, userHeadUrl, binding.ivRecentVipRecordHead, true, false)
        val userName = randBaseLampsBean.userName
        val s = userName.take(4) + "" + randBaseLampsBean.timeMinutes + StringDecoder.decode("", "")
        binding.tvRecentVipRecordContent.text = s

        val tvRecentVipRecordRight = StringDecoder.decode("", "") + randBaseLampsBean.vipPackage
        binding.tvRecentVipRecordRight.text = tvRecentVipRecordRight

        val clRecentVipRecordHeight = binding.clRecentVipRecord.measuredHeight

        alphaAnimator = ObjectAnimator.ofFloat(binding.clRecentVipRecord, StringDecoder.decode("", ""), 0f, 1f).apply {
            duration = 750
        }

        slideAnimator = ObjectAnimator.ofFloat(binding.clRecentVipRecord, StringDecoder.decode("", ""), 0f, clRecentVipRecordHeight.toFloat()).apply {
            duration = 750
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launchWhenResumed {
                        delay(3 * 60 * 1000)
                        startRecordAnimator(b)
                    }
                }
            })
        }

        AnimatorSet().apply {
            playTogether(alphaAnimator, slideAnimator)
        }.start()
    }

    /**
     * Builds the agreement text from scratch. paymentTitle is the app name plus a decoded suffix,
     * and it gets both the click span and a colour span. The text before it gets a second colour.
     * For auto-renewal plans, a trailing part is appended and made clickable with its own span.
     * indexOf finds the first occurrence of each part.
     */
    private fun updateAgreementText(item: VIPSubscribePlanItem) {
        val isAutoRenewal = item.commodityProperty == StringDecoder.decode("", "")
        updateCheckboxDrawable()
        if (isAutoRenewal) {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.text = item.complianceCopywrite
        } else {
            binding.clAutoRenewalTips.visibility = View.GONE
        }
        val autoRenewalPrefix = StringDecoder.decode("", "")
        val paymentTitle = getString(R.string.app_name) + StringDecoder.decode("", "")
        val autoRenewalSuffix = StringDecoder.decode("", "")
        val spannable = SpannableStringBuilder()
        if (isAutoRenewal) {
            spannable.append(autoRenewalPrefix)
            spannable.append(paymentTitle)
            spannable.append(autoRenewalSuffix)
        } else {
            spannable.append(StringDecoder.decode("", "") + paymentTitle)
        }
        if (spannable.contains(paymentTitle)) {
            spannable.setSpan(
                paymentAgreementClickSpan,
                spannable.indexOf(paymentTitle),
                spannable.indexOf(paymentTitle) + paymentTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                spannable.indexOf(paymentTitle),
                spannable.indexOf(paymentTitle) + paymentTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                0,
                spannable.indexOf(paymentTitle),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (spannable.contains(autoRenewalSuffix)) {
            spannable.setSpan(
                autoRenewalAgreementClickSpan,
                spannable.indexOf(autoRenewalSuffix),
                spannable.indexOf(autoRenewalSuffix) + autoRenewalSuffix.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod lets the ClickableSpans receive taps on the checkbox text. The
        // transparent highlightColor stops the tapped range from being tinted.
        binding.cbPaymentAgreement.apply {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
    }


    /**
     * Each config emission creates a new dialog and overwrites the reference. The update and
     * cancel callbacks act only on the latest one.
     */
    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        newVersionDialog = NewVersionDialog(this, config, StringDecoder.decode("", ""), this)
        newVersionDialog?.showPopupWindow()
    }

    private fun showSelectedPlanInfo(item: VIPSubscribePlanItem) {
        binding.tvSelectedPlanSymbolRmb.visibility = View.VISIBLE

        // The tag's visibility depends on complianceCopywrite, while its text comes from
        // showTotalAmountStr.
        if (item.complianceCopywrite.isNullOrEmpty()) {
            binding.tvSelectedPlanTag.visibility = View.GONE
        } else {
            binding.tvSelectedPlanTag.visibility = View.VISIBLE
            binding.tvSelectedPlanTag.setText(item.showTotalAmountStr)
        }
        binding.tvSelectedPlanPrice.text = item.unitPrice.toString()
        binding.tvSelectedPlanSuffix.text = String.format(StringDecoder.decode("", ""), item.commodityName)
    }


    /**
     * Shows a one-time scroll hint, marked done by a persisted preference flag. If the
     * selected-plan block is 50 dp or more below the top of the rights section, the flag is set
     * and nothing is shown. For example, a 30 dp gap shows the hint and an 80 dp gap does not.
     * When shown, the hint is a looping 158×34 dp animation anchored above clSelectedPlanInfo at
     * the right edge, with margins of 12 dp and 14 dp.
     */
    private fun addLottieHint() {
        val sp = PreferenceStore
        if (sp.getBoolean(StringDecoder.decode("", ""), false)) return
        val inside = (binding.clSelectedPlanInfo.top - binding.flRightsAndInterests.top) < DensityUtils.dp2px(50, this)
        if (!inside) {
            sp.putBoolean(StringDecoder.decode("", ""), true)
            return
        }

        val lottieAnimationView = LottieAnimationView(this).apply {
            id = View.generateViewId()
            adjustViewBounds = true
            setAnimation(StringDecoder.decode("", ""))
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }

        ConstraintLayout.LayoutParams(DensityUtils.dp2px(158, this), DensityUtils.dp2px(34, this)).apply {
            setMargins(0, 0, DensityUtils.dp2px(12, this@VipActivity), DensityUtils.dp2px(14, this@VipActivity))
        }.also {
            binding.clVip.addView(lottieAnimationView, it)
        }

        ConstraintSet().apply {
            clone(binding.clVip)
            connect(lottieAnimationView.id, ConstraintSet.BOTTOM, binding.clSelectedPlanInfo.id, ConstraintSet.TOP)
            connect(lottieAnimationView.id, ConstraintSet.RIGHT, binding.clVip.id, ConstraintSet.RIGHT)
            applyTo(binding.clVip)
        }


        // 向下滚动后隐藏提示动画，且只提示一次
        binding.nsView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (sp.getBoolean(StringDecoder.decode("", ""), false)) return@OnScrollChangeListener
            if (!(scrollY > oldScrollY)) return@OnScrollChangeListener
            lottieAnimationView.visibility = View.GONE
            lottieAnimationView.cancelAnimation()
            sp.putBoolean(StringDecoder.decode("", ""), true)
        })
    }

    /**
     * When recreateOrder is true, the source is updated and the buy button is clicked in code,
     * which runs onPurchaseNowClick again, fast-click filter included. Otherwise only the source
     * is restored to ORIGIN_TAG.
     */
    override fun onCancelResult(recreateOrder: Boolean) {
        if (recreateOrder) {
            viewModel.updateSource(StringDecoder.decode("", ""))
            binding.ivPurchaseNow.performClick()
        } else {
            viewModel.updateSource( ORIGIN_TAG)
        }
    }

    private val tryoutExitListener: ExitVipListener = object : ExitVipListener {
        override fun onExit() {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        override fun onRetry() {
            binding.vvBg.let {
                viewModel.updateSource(StringDecoder.decode("", ""))
                it.seekTo(viewModel.getVideoPosition())
                it.start()
            }
        }

        override fun onBuy() {
            binding.ivPurchaseNow.performClick()
        }
    }



    /**
     * Listener given to the try-times and video retention dialogs opened by handleExit.
     */
    private val exitTryTimesListener: ExitVipWithTryTimesListener = object : ExitVipWithTryTimesListener {
        override fun onExit() {
            // Leaving from the dialog returns RESULT_CANCELED to the caller.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        // A LOADED ad plays straight away after the VIP loading dialog. Otherwise the request is
        // marked as waiting and a plain loading dialog opens, and a new load starts unless one is
        // already LOADING, such as the preload from handleExit. onAdLoaded then sees
        // isWaitingForAd and shows the ad.
        override fun onWatchAd() {
            if (adStateHolder.state == AdState.LOADED) {
                showAdLoadingDialog(true) { showTryoutAd() }
            } else {
                isWaitingForAd = true
                showAdLoadingDialog()
                if (adStateHolder.state != AdState.LOADING) {
                    loadTryoutAd()
                }
            }
        }

        // Updates the tracking source and restarts the background video from the position saved in
        // handleExit.
        override fun onRetry() {
            binding.vvBg.let {
                viewModel.updateSource(StringDecoder.decode("", ""))
                it.seekTo(viewModel.getVideoPosition())
                it.start()
            }
        }

        // Goes through the normal buy-button path, so the agreement and login checks still apply.
        override fun onBuy() {
            binding.ivPurchaseNow.performClick()
        }
    }


}
