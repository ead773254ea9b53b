/*
 * A bottom-sheet dialog that lists VIP subscription plans in a horizontal row, lets the user pick
 * a plan and a payment channel, and starts a purchase through VipSubscribePlanViewModel. In mode 2
 * it also offers a rewarded ad as a free alternative. initData reads the arguments written by
 * create, binds the view, wires listeners and LiveData observers, and only then asks the view
 * model to load plans. Plan data flows into selectPlan, which refreshes the button and agreement
 * text, while pay-channel data rebuilds the channel rows. adState records ad progress for
 * showRewardAdOrLoad, and dialogState collects the outcome that the caller's callback receives on
 * every dismissal.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogVipSubscribePlanBinding
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import kotlinx.coroutines.launch
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AppState
import unnamed.AdLoader
import unnamed.ClickFilter
import unnamed.DensityUtils2
import unnamed.EnvConfig
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.SubscribeDialogResult
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * getLayoutId returns layoutResId, so a caller can swap the layout as long as it still matches
 * DialogVipSubscribePlanBinding's view ids.
 */
class VipSubscribePlanDialog(
    private val layoutResId: Int = R.layout.dialog_vip_subscribe_plan
) : BaseBottomSheetFragment() {

    /**
     * Read from the arguments in initData; only the value 2 turns on the rewarded-ad section in
     * setupFreeMakeView.
     */
    private var mode = 0
    private var rewardAd: AdLoader? = null
    private var trackInfo: VideoEffectTrackInfo? = null
    /**
     * Set by create directly on the instance rather than through the arguments Bundle, as are
     * showFreeTrial and showTrialLabel, so these three hold only for the instance create built.
     */
    private var dismissCallback: ((SubscribeDialogResult) -> Unit)? = null
    private var showFreeTrial = false
    private var showTrialLabel = false
    private var subtitle: String? = null
    private var freeMakeText: String? = null
    internal var sourceTag: String? = null
    internal lateinit var binding: DialogVipSubscribePlanBinding
    internal lateinit var viewModel: VipSubscribePlanViewModel
    /**
     * Holds the reward ad's current AdState plus a skipped flag; the ad callbacks write it and
     * showRewardAdOrLoad and checkAdBeforeExit read it.
     */
    private var adState: AdStateHolder = AdStateHolder()
    /**
     * Recomputed on each updatePayChannels call; the checkbox listeners read it so that with one
     * channel its checkbox cannot be unchecked.
     */
    private var singlePayChannel = true
    private var autoShowAd = true
    /**
     * Comes from the arguments and is passed as the AdConfig source on every ad load.
     */
    private var requestKey: String = ""
    private var sourcePage: String = ""
    private var defaultPlanIndex = -1

    /**
     * Lazy, so requireActivity runs only when a payment first reports failure, by which point the
     * fragment is attached.
     */
    private val buyVipCancelDialog by lazy {
        BuyVipCancelDialog(requireActivity(), BuyVipCancelListener(this), sourcePage)
    }

    private val planAdapter by lazy {
        DialogVipSubscribePlanListAdapter()
    }

    /**
     * One result object for the dialog's lifetime: closeDialog and a successful payment set flags
     * on it before dismissing, and the dismiss callback hands this same object to the caller.
     */
    private val dialogState = SubscribeDialogResult()

    /**
     * Both spans are created once and re-applied on each updateAgreementText call, so switching
     * plans does not allocate new click handlers.
     */
    private val paymentAgreementClickSpan by lazy {
        PaymentAgreementSpan(this)
    }

    private val autoRenewalAgreementClickSpan by lazy {
        AutoRenewalAgreementSpan(this)
    }

    companion object {

        @JvmField
        val trackPageName = StringDecoder.decode("", "")

        /**
         * Packs every option except callback and the two trial flags into the arguments Bundle;
         * initData reads them back under the same keys and defaults.
         */
        fun create(
            key: Int,
            trackInfo: VideoEffectTrackInfo?,
            entryTag: String = "",
            sourcePage: String = "",
            callback: ((SubscribeDialogResult) -> Unit)? = null,
            showFreeTrial: Boolean = false,
            showTrialLabel: Boolean = false,
            defaultPlanIndex: Int = -1,
            subtitle: String? = null,
            freeMakeText: String? = null,
            sourceTag: String? = null
        ): VipSubscribePlanDialog {
            return VipSubscribePlanDialog().apply {
                this.dismissCallback = callback
                this.showFreeTrial = showFreeTrial
                this.showTrialLabel = showTrialLabel
                this.arguments = Bundle().apply {
                    putInt(StringDecoder.decode("", ""), key)
                    putSerializable(StringDecoder.decode("", ""), trackInfo)
                    putString(StringDecoder.decode("", ""), entryTag)
                    putString(StringDecoder.decode("", ""), sourcePage)
                    putString(StringDecoder.decode("", ""), subtitle)
                    putString(StringDecoder.decode("", ""), freeMakeText)
                    putString(StringDecoder.decode("", ""), sourceTag)
                    putInt(StringDecoder.decode("", ""), defaultPlanIndex)
                }
            }
        }
    }

    override fun getDialogStyle() = DensityUtils2.bottomSheetTheme()

    override fun getLayoutId(): Int = layoutResId

    override fun getSubtitle(): String? = null

    override fun getDescription(): String? = null

    override fun initData() {
        arguments?.apply {
            mode = getInt(StringDecoder.decode("", ""))
            // The cast throws if anything other than a VideoEffectTrackInfo is stored under this
            // key; a missing or null entry leaves trackInfo null.
            getSerializable(StringDecoder.decode("", ""))?.let { info ->
                trackInfo = info as VideoEffectTrackInfo
            }
            // The two-argument getString returns "" both when the key is absent and when null was
            // stored; the lines below get the same result with an elvis operator.
            requestKey = getString(StringDecoder.decode("", ""), "")
            sourcePage = getString(StringDecoder.decode("", "")) ?: ""
            defaultPlanIndex = getInt(StringDecoder.decode("", ""), -1)
            subtitle = getString(StringDecoder.decode("", "")) ?: ""
            freeMakeText = getString(StringDecoder.decode("", "")) ?: ""
            sourceTag = getString(StringDecoder.decode("", "")) ?: ""
        }
        // The content view must already be inflated by the base class; the !! throws otherwise.
        binding = DialogVipSubscribePlanBinding.bind(getContentView()!!)
        viewModel = ViewModelProvider(this)[VipSubscribePlanViewModel::class.java]
        // Trial flags and track info go to the view model before loadPlans so they are in place
        // when the plan data arrives.
        viewModel.initTrialMode(showFreeTrial, showTrialLabel)
        viewModel.initTrackInfo(trackInfo, sourcePage)

        // Every dismissal path (close button, payment success, ad unlock) ends here and reports
        // the current dialogState.
        setDismissCallback(object : BaseBottomSheetFragment.DismissCallback {
            override fun dismiss() {
                dismissCallback?.invoke(dialogState)
            }
        })

        // The views and adapter are set up before observeViewModel, and loadPlans comes last, so
        // the plan observer always finds a bound adapter and binding.
        setupFreeMakeView()
        setupPlanList()
        observeViewModel()
        viewModel.loadPlans()

        trackInfo?.let {
            TrackManager.trackPageShow(trackPageName, sourcePage, it)
        }
        // Runs after the arguments are read, so a non-empty freeMakeText wins over the trial
        // flags.
        updateFreeMakeText()
    }

    /**
     * The unlocked flag must be set before dismissing, because dismissal fires the callback that
     * reads dialogState.
     */
    fun closeDialog() {
        dialogState.updateAdUnlocked(true)
        dismissAllowingStateLoss()
    }

    /**
     * Highlights the row, stores the plan in the view model, then rebuilds the agreement area and
     * the buy button label for that plan.
     */
    private fun selectPlan(
        position: Int,
        item: VIPSubscribePlanItem
    ) {
        planAdapter.setSelectedPosition(position)
        viewModel.updateSelectedPlan(item)
        updateAgreementText(item)

        // Button label has three cases: no compliance copy, compliance copy with the checked app
        // not installed, or compliance copy with it installed, which prefixes the plan's unit
        // price.
        if (item.complianceCopywrite.isNullOrEmpty()) {
            binding.tvJoinVipImmediately.text = StringDecoder.decode("", "")
        } else {
            if (!AppUtils.isAppInstalled(StringDecoder.decode("", ""))) {
                binding.tvJoinVipImmediately.text = StringDecoder.decode("", "")
            } else {
                binding.tvJoinVipImmediately.text = "${item.unitPrice}${StringDecoder.decode("", "")}"
            }
        }
    }

    /**
     * First match wins: for example freeMakeText "X" with showFreeTrial true still shows "X"; with
     * no text and both flags false the free_try string is used.
     */
    private fun updateFreeMakeText() {
        binding.tvFreeMake.text = when {
            StringUtils2.isNotEmpty(freeMakeText) -> freeMakeText
            showFreeTrial -> StringDecoder.decode("", "")
            showTrialLabel -> StringDecoder.decode("", "")
            else -> getString(R.string.free_try)
        }
    }

    /**
     * The checkbox drawable appears only when the view model requires agreement, so otherwise the
     * agreement text shows without a tickable box.
     */
    private fun updateAgreementCheckbox() {
        binding.cbPaymentAgreement.apply {
            if (viewModel.needAgreementCheck()) {
                setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_dialog)
            } else {
                setButtonDrawable(null)
            }
        }
    }

    /**
     * Both rows are hidden and unchecked first so that leftovers from a previously selected plan
     * never stay visible.
     */
    private fun updatePayChannels(item: VIPSubscribePlanItem) {
        val payChannels = item.payChannel

        // 初始化状态
        binding.clPaymentAlipay.visibility = View.GONE
        binding.clPaymentWechat.visibility = View.GONE
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false

        // With no channels both rows stay hidden and no channel is sent to the view model.
        if (payChannels.isEmpty()) {
            return
        }

        // The first channel in the plan's list becomes the default selection.
        val defaultChannelCode = payChannels[0].channelCode
        viewModel.selectPayChannel(defaultChannelCode)

        singlePayChannel = payChannels.size == 1
        // When the only channel is code 1, the container is hidden while both row views are set
        // visible; all other cases show the container and enable rows per channel.
        if (singlePayChannel && payChannels[0].channelCode == 1) {
            binding.llPaymentContainer.visibility = View.GONE
            binding.clPaymentAlipay.visibility = View.VISIBLE
            binding.clPaymentWechat.visibility = View.VISIBLE
        } else {
            binding.llPaymentContainer.visibility = View.VISIBLE
            // 多渠道时显示间距 View
            binding.viewMultiPaymentGap.visibility = if (singlePayChannel) View.GONE else View.VISIBLE
            // 根据渠道列表显示对应的选项
            payChannels.forEach { pc ->
                when (pc.channelCode) {
                    1 -> { // 微信
                        binding.clPaymentWechat.visibility = View.VISIBLE
                        if (defaultChannelCode == 1) {
                            binding.cbPaymentWechat.isChecked = true
                        }
                    }
                    2 -> { // 支付宝
                        binding.clPaymentAlipay.visibility = View.VISIBLE
                        if (defaultChannelCode == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                        }
                    }
                }
            }
        }

        // 支付宝 checkbox 点击
        binding.cbPaymentAlipay.setOnClickListener {
            // A CheckBox toggles itself before this listener runs, so re-setting true keeps the
            // sole or already selected channel checked; otherwise the other box is cleared and
            // code 2 becomes selected.
            if (singlePayChannel || viewModel.selectedPayChannel() == 2) {
                binding.cbPaymentAlipay.isChecked = true
            } else {
                binding.cbPaymentWechat.isChecked = false
                viewModel.selectPayChannel(2)
            }
        }

        // 支付宝行点击
        binding.clPaymentAlipay.setOnClickListener {
            // Tapping the whole row behaves exactly like tapping its checkbox.
            binding.cbPaymentAlipay.performClick()
        }

        // 微信 checkbox 点击
        binding.cbPaymentWechat.setOnClickListener {
            // Same rule as the code-2 checkbox: the current choice cannot be unchecked, and
            // switching clears the other box and selects code 1.
            if (singlePayChannel || viewModel.selectedPayChannel() == 1) {
                binding.cbPaymentWechat.isChecked = true
            } else {
                binding.cbPaymentAlipay.isChecked = false
                viewModel.selectPayChannel(1)
            }
        }

        // 微信行点击
        binding.clPaymentWechat.setOnClickListener {
            binding.cbPaymentWechat.performClick()
        }
    }

    /**
     * The adapter always receives the new list; selection is restored from the view model's stored
     * index.
     */
    private fun showPlans(plans: VIPSubscribePlanResponse) {
        planAdapter.setNewData(plans)
        // An empty list clears the rows but leaves the previous button and agreement text
        // unchanged.
        if (plans.isEmpty()) return
        // 如果选中下标超出范围，重置为 0
        if (viewModel.selectedIndex() > plans.lastIndex) {
            viewModel.updateSelectedIndex(0)
        }
        val selectedPlanItem = plans[viewModel.selectedIndex()]
        selectPlan(viewModel.selectedIndex(), selectedPlanItem)
    }

    private fun setupFreeMakeView() {
        // Only mode 2 shows the free button; other modes never load an ad.
        if (mode != 2) return
        // 在免费试用模式时预加载广告
        loadRewardAd()
        binding.flFreeMake.visibility = View.VISIBLE
        // 点击免费试用按钮，显示广告或尝试加载
        binding.flFreeMake.setOnClickListener {
            // A tap arriving while detached does nothing, since showing an ad needs the activity.
            if (attachedActivity() == null) return@setOnClickListener
            showRewardAdOrLoad()
            TrackManager.trackClick(
                trackPageName,
                binding.tvFreeMake.text.toString(),
                null,
                sourcePage,
                trackInfo
            )
        }
    }

    /**
     * Toggles the auto-renewal tips block and rebuilds the agreement text, whose clickable parts
     * open the two agreements through the cached spans.
     */
    private fun updateAgreementText(selectedItem: VIPSubscribePlanItem) {
        val isAutoRenewProduct =
            selectedItem.commodityProperty == StringDecoder.decode("", "")
        updateAgreementCheckbox()

        if (isAutoRenewProduct) {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.text = selectedItem.complianceCopywrite
        } else {
            binding.clAutoRenewalTips.visibility = View.GONE
        }

        val prefix = StringDecoder.decode("", "")
        val service = getString(R.string.app_name) + StringDecoder.decode("", "")
        val agreement = StringDecoder.decode("", "")
        // The service name is appended in both branches; the extra agreement segment is added only
        // for auto-renew products.
        val spannable = SpannableStringBuilder().apply {
            if (isAutoRenewProduct) {
                append(prefix)
                append(service)
                append(agreement)
            } else {
                append(StringDecoder.decode("", "") + service)
            }
            // Within the service name the click span and one color apply; all text before it gets
            // a second color.
            if (contains(service)) {
                setSpan(
                    paymentAgreementClickSpan,
                    indexOf(service),
                    indexOf(service) + service.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    indexOf(service),
                    indexOf(service) + service.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))),
                    0,
                    indexOf(service),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The agreement segment gets its own click span only when it appears in the built
            // text.
            if (contains(agreement)) {
                setSpan(
                    autoRenewalAgreementClickSpan,
                    indexOf(agreement),
                    indexOf(agreement) + agreement.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.cbPaymentAgreement.apply {
            // LinkMovementMethod is what lets the ClickableSpans receive taps, and a transparent
            // highlight hides the tap flash on the checkbox text.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
        }
    }

    private fun setupPlanList() {
        // 水平排列的套餐列表
        binding.rvSubscribePlan.apply {
            // Adds 8dp of right padding after every item except the last, e.g. at density 3.0 that
            // is 24 pixels.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // 除最后一项外，每个套餐后留出间距
                    if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) {
                        outRect.right = (8 * resources.displayMetrics.density).toInt()
                    }
                }
            })
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The index is stored in the view model first, so showPlans reselects the same plan when
        // the list is delivered again.
        planAdapter.setOnItemClickListener { _, _, position ->
            val item = planAdapter.getItem(position)
            if (item != null) {
                viewModel.updateSelectedIndex(position)
                selectPlan(position, item)
            }
        }
        // The adapter is bound to the RecyclerView and then also set as its adapter.
        planAdapter.bindToRecyclerView(binding.rvSubscribePlan)
        binding.rvSubscribePlan.adapter = planAdapter

    }

    /**
     * Any earlier loader is destroyed, so only one loader's callbacks update adState at a time.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        trackAdEvent(StringDecoder.decode("", ""))
        adState.state = AdState.PREPARING
        val adConfig = AdConfig().apply {
            source = requestKey
        }
        // The state moves to PREPARING and then LOADING just before load(), so taps during loading
        // only show the wait toast.
        rewardAd = AdLoader(
            context,
            AdRequest(AdProductIdConst.VIP_SUBSCRIBE_REWARD.productId),
            adConfig,
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = AdState.LOADED
                }

                override fun onAdShowFailed(error: AdError?) {
                    trackAdEvent(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}")
                }

                override fun onAdFailed(errorMsg: String?) {
                    trackAdEvent(StringDecoder.decode("", ""), errorMsg)
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorMsg)
                    // LOAD_FAILED makes the next tap on the free button start a fresh load; the
                    // toast is skipped in audit mode.
                    adState.state = AdState.LOAD_FAILED
                    if (!AppState.isAuditMode()) {
                        ToastUtils.showShort(StringDecoder.decode("", ""))
                    }
                }

                override fun onAdShowed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = AdState.SHOWED
                    if (autoShowAd) {
                        showSideTip()
                        showCenterTip()
                    }
                }

                override fun onVideoFinished() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    if (autoShowAd) {
                        showSideTip(true)
                        showCenterTip(true)
                    }
                }

                // A verified reward is recorded as VIDEO_FINISHED, the same state as a completed
                // video.
                override fun onRewardVerified() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    if (autoShowAd) {
                        showSideTip(true)
                        showCenterTip(true)
                    }
                }

                override fun onAdShowFailed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                    if (autoShowAd) {
                        showSideTip(true)
                        showCenterTip(true)
                    }
                }

                // After the ad closes, checkAdBeforeExit decides whether to unlock and close the
                // dialog or reload the ad.
                override fun onAdClosed() {
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = AdState.CLOSED
                    if (autoShowAd) {
                        showSideTip(true)
                        showCenterTip(true)
                    }
                    checkAdBeforeExit()
                }

                override fun onSkippedVideo() {
                    // Only this callback sets the skipped flag, which checkAdBeforeExit reads.
                    adState.isSkipped = true
                    AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        )
        adState.state = AdState.LOADING
        rewardAd?.load()
    }

    /**
     * prepareShow runs on every tap; then LOADED shows the ad, LOADING shows a wait toast, audit
     * mode closes the dialog as unlocked, and any other state shows a toast and reloads.
     */
    private fun showRewardAdOrLoad() {
        rewardAd?.prepareShow()
        if (adState.state == AdState.LOADED) {
            rewardAd?.show(attachedActivity())
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        } else if (adState.state == AdState.LOADING) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
        } else if (AppState.isAuditMode()) {
            closeDialog()
        } else {
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            AdLogger.warn(StringDecoder.decode("", ""), "${StringDecoder.decode("", "")}${adState.state}${StringDecoder.decode("", "")}")
            loadRewardAd()
        }
    }

    /**
     * Tags the event with the template fields from TrackManager's own trackInfo, not from this
     * dialog's trackInfo.
     */
    private fun trackAdEvent(message: String, error: String? = null) {
        TrackManager.trackAdEvent(
            message,
            TrackManager.trackInfo?.templateType,
            TrackManager.trackInfo?.template,
            AdProductIdConst.VIP_SUBSCRIBE_REWARD.productId,
            error
        )
    }

    private fun observeViewModel() {
        // Rapid repeat taps are dropped. Products with the matched commodity property need the
        // agreement box ticked, or the compliance dialog is shown and its confirm action starts
        // payment.
        binding.clBuyVip.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            viewModel.onBuyClick()
            viewModel.selectedPlanItem()?.let { selectedItem ->
                if (selectedItem.commodityProperty == StringDecoder.decode("", "")) {
                    if (binding.cbPaymentAgreement.isChecked) {
                        startPayment()
                    } else {
                        // 显示合规提示弹窗
                        PaymentComplianceTipsDialog.show(this) {
                            startPayment()
                        }
                    }
                } else {
                    startPayment()
                }
            }
        }

        // 关闭按钮点击事件
        binding.ivBtnClose.setOnClickListener {
            // Goes through the normal dismiss path, so the callback still receives dialogState
            // with neither flag set by this dialog.
            dismiss()
        }

        // 自动续费帮助按钮点击事件
        binding.ivAutoRenewalTips.setOnClickListener {
            TrackManager.trackClick(StringDecoder.decode("", ""))
            viewModel.selectedPlanItem()?.let { selectedItem ->
                SimpleSubscribeRuleDialog.show(
                    this,
                    selectedItem.agreementDto
                )
            }
        }

        // Each plan list delivery re-runs showPlans, which restores the selection.
        viewModel.planListLiveData().observe(this) { plans ->
            showPlans(plans)
        }

        // The emitted value is ignored; the rows are rebuilt from the currently selected plan's
        // channel list.
        viewModel.payChannelLiveData().observe(this) {
            viewModel.selectedPlanItem()?.let { updatePayChannels(it) }
        }

        // true records the purchase and dismisses; false opens the cancel dialog with the selected
        // plan's price, or 0.0 when no plan is selected.
        viewModel.payResultLiveData().observe(this) {
            if (it) {
                dialogState.updatePurchased(true)
                dismissAllowingStateLoss()
            } else {
                buyVipCancelDialog.showWithPrice(viewModel.selectedPlanItem()?.unitPrice ?: 0.0)
            }
        }
    }

    /**
     * Runs the click tracking, then the agreement check, then the login check, and only reaches
     * buyVip if both pass.
     */
    private fun startPayment() {
        EnvConfig.put(10965, StringDecoder.decode("", ""))
        TrackManager.trackClick(
            trackPageName,
            binding.tvJoinVipImmediately.text.toString(),
            null,
            sourcePage,
            trackInfo
        )

        // This check also runs after the compliance dialog confirms, so when agreement is required
        // an unticked box still stops payment with a toast.
        if (viewModel.needAgreementCheck() && !binding.cbPaymentAgreement.isChecked) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }

        // When login is required and the user is logged out, the login screen opens and payment
        // does not continue.
        if (AppState.isLoginRequired() && !UserVipManager.isLogin()) {
            ToastHelper.show(R.string.please_login, requireContext())
            LoginActivity.startActivityNoLogin(requireActivity())
            return
        }
        viewModel.buyVip()
    }

    /**
     * Reloads only when the reward was not verified and the user skipped; any other close,
     * including one without verification or skip, unlocks and closes the dialog.
     */
    private fun checkAdBeforeExit() {
        if (rewardAd?.getAdInfo()?.isRewardVerified() != true && adState.isSkipped) {
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), requireContext())
            loadRewardAd()
        } else {
            closeDialog()
        }
    }

    /**
     * Releases the loader on detach and sets DESTROYED, so any later tap falls into the reload
     * branch of showRewardAdOrLoad.
     */
    override fun onDetach() {
        super.onDetach()
        rewardAd?.destroy()
        adState.state = AdState.DESTROYED
    }

    private fun showCenterTip(isCloseNow: Boolean = false) {
        lifecycleScope.launch {
        }
    }

    private fun showSideTip(isCloseNow: Boolean = false) {
        lifecycleScope.launch {
        }
    }
}
