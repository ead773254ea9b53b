/*
 * Runs a prize-wheel screen where every spin is gated behind a rewarded ad. Tapping the draw
 * button shows the wheel ad, and closing that ad starts the spin. The end of the spin asks the
 * view model for a reward, which opens a login page, a card dialog, or a gift-box animation
 * followed by the gift ad. Three ad loaders (wheel, double, gift) are created in initData, each
 * paired with a state holder that the show methods read to decide between showing now and queuing.
 * One pendingShowAd field remembers which ad to show on its next load. Config updates from the
 * view model's LiveData redraw the wheel, the remaining-draw tag, the VIP progress and the rule
 * texts.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.text.Html
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAdFocusedUserWheelBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelPendingShowAd
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelInnerPanView
import com.quaronia.finevideo.module.adfocuseduser.wheel.vm.AdFocusedUserWheelVM
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawRewardLoginActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.DensityUtils
import unnamed.EnvConfig
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager

/**
 * 抽卡界面
 *
 */
class AdFocusedUserWheelActivity :
    BaseVBActivity<ActivityAdFocusedUserWheelBinding, AdFocusedUserWheelVM>(),
    AdFocusedUserWheelInnerPanView.WheelListener {

    /**
     * The state holders are written only by this activity's own callbacks and init methods, and
     * the show methods read them instead of querying the loaders to decide between showing,
     * queuing or reloading.
     */
    private var wheelAd: AdLoader? = null
    private var wheelAdState: AdStateHolder? = null
    private var doubleAd: AdLoader? = null
    private var doubleAdState: AdStateHolder? = null
    private var giftAd: AdLoader? = null
    private var giftAdState: AdStateHolder? = null
    /**
     * Normal reward dialog currently on screen, kept so onOneMoreTime and resetRewardDialog can
     * dismiss it and drop the reference.
     */
    private var rewardDialog: AdFocusedUserWheelNormalRewardDialog? = null
    /**
     * Which ad should be shown as soon as its loader reports loaded. Only one can be pending, so a
     * later request replaces an earlier one, and any value other than NONE makes onDrawClicked
     * refuse a new draw.
     */
    private var pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE

    companion object {
        @JvmField
        val logTag = StringDecoder.decode("", "")

        /**
         * 启动页面
         *
         * @param context
         * @param activityId
         */
        fun launch(context: Context, activityId: String) {
            // Only the activity id is put in the intent here; initData reads sourceTag from an
            // extra and takes activityId from the view model.
            val intent = Intent(context, AdFocusedUserWheelActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), activityId)
            context.startActivity(intent)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * The config fetch runs in a lifecycle coroutine, so the three ad loaders below start loading
     * alongside it; the fetched config arrives through configLiveData, which initListeners
     * observes.
     */
    override fun initData() {
        viewModel.sourceTag = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        TrackManager.trackPageShow(
            viewModel.activityId,
            viewModel.sourceTag
        )
        lifecycleScope.launch {
            viewModel.fetchConfigs()
        }
        // Preloading all three ads here means a tap on the draw button usually finds the wheel ad
        // already LOADED.
        initWheelAd()
        initDoubleAd()
        initGiftAd()
    }

    override fun initListeners() {
        binding.ivBtnBack.setOnClickListener(this::onBackClicked)
        binding.viewWheel.setWheelListener(this)
        // showGiftBox starts this animation only when the gift ad state is LOADED, so hiding the
        // box and showing the ad at its end normally finds the ad ready.
        binding.lavGiftBox.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.lavGiftBox.visibility = View.GONE
                giftAd?.show(this@AdFocusedUserWheelActivity)
            }
        })
        // These two click handlers exist only in debug builds; the card-count tap spins the wheel
        // without any ad.
        if(EnvConfig.isDebug()){
            binding.tvTimesCardNum.setOnClickListener(this::onTimesCardClicked)
            binding.clActivityRule.setOnClickListener(this::onRuleClicked)
        }
        viewModel.configLiveData.observe(this, this::onConfigChanged)
    }

    /**
     * isDoubleReward stays true while the wheel turns, and onDrawClicked checks it to block a
     * second draw mid-spin.
     */
    override fun onSpinStart() {
        viewModel.isDoubleReward = true
        setDrawGuideVisible(false)
    }



    /**
     * The flag is cleared at once, then after a one-second pause the normal (not doubled) reward
     * is requested, so the wheel stays at rest on its result before any dialog appears.
     */
    override fun onSpinEnd() {
        viewModel.isDoubleReward = false
        lifecycleScope.launch{
            withContext(Dispatchers.Main) {
                delay(1000L)
            }
            issueReward(false)
        }
    }

    /**
     * All three loaders are destroyed with the activity; each is created once because the init
     * methods return early when it already exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        wheelAd?.destroy()
        doubleAd?.destroy()
        giftAd?.destroy()
    }

    @SensorsDataInstrumented
    private fun onBackClicked(view : View) {
        viewModel.trackEvent(StringDecoder.decode("", ""))
        finish()
    }

    @SensorsDataInstrumented
    private fun onTimesCardClicked(view : View) {
        binding.viewWheel.debugSpin()
    }

    /**
     * A null config is ignored, keeping the previous screen state. hasRemainingDraw drives both
     * the draw button image and the guide animation.
     */
    private fun  onConfigChanged(config: AdFocusedUserActivityWheelConfig?){
        if (config == null) {
            return
        }
        updateWheel(config)
        updateRemainTimes(config)
        updateDrawButton(viewModel.hasRemainingDraw(config))
        setDrawGuideVisible(viewModel.hasRemainingDraw(config))
        updateVipProgress(config)
        updateRuleTexts(config.totalDrawNum)
        binding.tvTimesCardNum.text = String.format(
            StringDecoder.decode("", "") + config.freeUseMaterial
        )
    }

    /**
     * 更新转盘相关
     *
     */
    private fun updateWheel(config: AdFocusedUserActivityWheelConfig) {
        binding.viewWheel.postConfig(config)
    }

    /**
     * 剩余次数
     * @param config
     */
    private fun updateRemainTimes(config: AdFocusedUserActivityWheelConfig) {
        // Three cases: with no draws left the tag shows its first text; with draws left but no VIP
        // drawn yet (haveDrawVip 0) it shows haveNeedVipNum; once the VIP is drawn it is hidden.
        if (!viewModel.hasRemainingDraw(config)) {
            binding.tvTagRemainTimes.visibility = View.VISIBLE
            binding.tvTagRemainTimes.text = StringDecoder.decode("", "")
        } else if (config.haveDrawVip == 0) {
            binding.tvTagRemainTimes.visibility = View.VISIBLE
            binding.tvTagRemainTimes.text = String.format(
                StringDecoder.decode("", ""),
                config.haveNeedVipNum
            )
        } else {
            binding.tvTagRemainTimes.visibility = View.GONE
        }
    }

    /**
     * 更新主按钮
     *
     */
    private fun updateDrawButton(available: Boolean) {
        // The listener is replaced on every config update so the click captures the latest
        // availability value.
        val btnRes = if (available) {
            R.mipmap.img_activity_ad_focused_user_wheel_btn_draw_immediately
        } else {
            R.mipmap.img_activity_ad_focused_user_wheel_btn_come_back_tomorrow
        }
        binding.ivBtnDraw.setImageResource(btnRes)
        binding.ivBtnDraw.setOnClickListener {
            onDrawClicked(available, it)
        }
    }

    /**
     * Checks run in order (no draws left, spin in progress, an ad already pending), each showing
     * its own toast; only when all pass is the event tracked and the wheel ad requested.
     */
    @SensorsDataInstrumented
    private fun onDrawClicked(available: Boolean, view: View?) {
        if (!available) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        } else if (viewModel.isDoubleReward) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        } else if (pendingShowAd != AdFocusedUserWheelPendingShowAd.NONE) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        }
        viewModel.trackEvent(StringDecoder.decode("", ""))
        showWheelAd()
    }

    private fun setDrawGuideVisible(visible: Boolean) {
        if (visible) {
            binding.lavDrawGuide.visibility = View.VISIBLE
            binding.lavDrawGuide.playAnimation()
        } else {
            binding.lavDrawGuide.visibility = View.GONE
            binding.lavDrawGuide.cancelAnimation()
        }
    }

    /**
     * 更新Vip进度展示
     *
     * @param config 展示配置
     */
    private fun updateVipProgress(config: AdFocusedUserActivityWheelConfig) {
        // The bar max is haveVipNum and progress is haveVipNum minus haveNeedVipNum; for example,
        // 10 and 3 give progress 7 of 10. Once haveDrawVip is above 0, the stamp shows and the bar
        // is filled to max whatever the counts say.
        val available = config.haveDrawVip > 0
        val progress = config.haveVipNum - config.haveNeedVipNum
        binding.pbProgressToEarnVip.max = config.haveVipNum
        binding.tvProgressToEarnVip.text = String.format(
            StringDecoder.decode("", ""),
            progress,
            config.haveVipNum
        )
        if (available) {
            binding.ivReceivedVipStamp.visibility = View.VISIBLE
            binding.tvTitleProgressTimesToEarnVip.text = StringDecoder.decode("", "")
            binding.pbProgressToEarnVip.progress = binding.pbProgressToEarnVip.max
        } else {
            binding.ivReceivedVipStamp.visibility = View.GONE
            val title = String.format(StringDecoder.decode("", ""), config.haveVipNum)
            // The formatted title is parsed with Html.fromHtml, so markup in the format string
            // renders as styled text.
            binding.tvTitleProgressTimesToEarnVip.text = Html.fromHtml(title + StringDecoder.decode("", ""))
            binding.pbProgressToEarnVip.progress = progress
        }
    }

    /**
     * 更新活动规则
     *
     */
    private fun updateRuleTexts(maxTime: Int) {
        // All three rule lines share one highlight color; only the third depends on the config,
        // through maxTime.
        val color = Color.parseColor(StringDecoder.decode("", ""))

        var begin = StringDecoder.decode("", "");
        var highlight = StringDecoder.decode("", "");
        var text = SpannableString(begin+highlight)
        // The color span starts at the first occurrence of the highlight inside the joined text.
        text.setSpan(ForegroundColorSpan(color), text.indexOf(highlight), text.lastIndex, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvActivityRule1.text = text

        begin = StringDecoder.decode("", "");
        highlight = StringDecoder.decode("", "");
        text = SpannableString(begin)
        // Here the highlight is searched for inside begin itself, and the span covers exactly its
        // length.
        text.setSpan(ForegroundColorSpan(color), text.indexOf(highlight), begin.indexOf(highlight) + highlight.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvActivityRule2.text = text

        // maxTime is formatted into the string resource and its first occurrence colored; with
        // maxTime 5 the span covers the first "5" in the sentence.
        highlight = maxTime.toString()
        val thirdRule = String.format(getString(R.string.ad_focused_user_wheel_activity_rule_third), highlight)
        val thirdRuleSpan= SpannableString(thirdRule)
        thirdRuleSpan.setSpan(ForegroundColorSpan(color), thirdRuleSpan.indexOf(highlight), thirdRuleSpan.indexOf(highlight)+highlight.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvActivityRule3.text = thirdRuleSpan
    }

    @SensorsDataInstrumented
    private fun onRuleClicked(view: View?) {
    }

    // region Ad
    /**
     * 处理抽卡操作
     *
     */
    private fun startWheel() {
        // Called when the wheel ad closes. The spin starts only if the view model already holds
        // nextRewardConfig; otherwise a toast is shown, configs are refetched, and no spin happens
        // for this ad.
        lifecycleScope.launch {
            if (viewModel.nextRewardConfig != null) {
                binding.viewWheel.startSpin()
            } else {
                ToastHelper.show(StringDecoder.decode("", ""), this@AdFocusedUserWheelActivity)
                viewModel.fetchConfigs()
            }
        }
    }

    /**
     * 广告展示时的居中悬浮提示，展示2.5秒后移除
     *
     */
    private fun showCenterTip(isClosed: Boolean) {
        // The tag is built the same way on both paths, so a close call removes the window a show
        // call added. A shown tip removes itself after 2.5 seconds; a close call removes it at
        // once.
        lifecycleScope.launch {
            val tag = this@AdFocusedUserWheelActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isClosed) {
                TipViewManager.remove(tag)
            } else {
                val windowParams = TipViewFactory.createLayoutParams(this@AdFocusedUserWheelActivity)
                // The tip view is inflated from the top activity, while the window params come
                // from this activity.
                val tipView = TipViewFactory.createTipView(LayoutInflater.from(ActivityUtils.getTopActivity()), StringDecoder.decode("", ""))
                TipViewManager.show(tag, tipView, windowParams)
                delay(2500)
                TipViewManager.remove(tag)
            }
        }
    }

    /**
     * Unlike the center tip, the side tip has no timeout and stays until a close call for the same
     * tag removes it.
     */
    private fun showSideTip(isClosed: Boolean) {
        lifecycleScope.launch {
            val tag = this@AdFocusedUserWheelActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isClosed) {
                TipViewManager.remove(tag)
            } else {
                val ivSideTip = ImageView(this@AdFocusedUserWheelActivity)
                ivSideTip.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                ivSideTip.adjustViewBounds = true
                // A 175×28 dp window placed 16 dp from the left and 80 dp from the top. Because it
                // is not focusable or touchable, touches pass through to whatever lies beneath.
                val windowParams = WindowManager.LayoutParams().apply {
                    format = PixelFormat.TRANSPARENT
                    width = DensityUtils.dp2px(175, this@AdFocusedUserWheelActivity)
                    height = DensityUtils.dp2px(28, this@AdFocusedUserWheelActivity)
                    y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                    x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                    gravity = Gravity.START or Gravity.TOP
                    windowAnimations = 0
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    type = WindowManager.LayoutParams.TYPE_APPLICATION
                }
                TipViewManager.show(tag, ivSideTip, windowParams)
            }
        }
    }

    /**
     * 初始化转盘广告
     *
     */
    private fun initWheelAd() {
        // Guard so the loader is built only once even if initData runs again.
        if (wheelAd != null) {
            return
        }
        val productId = AdProductIdConst.AD_FOCUSED_USER_WHEEL
        wheelAd = AdLoader(
                this,
                AdRequest(productId.wheelAdId()),
                AdConfig(),
                object : AdCallbackListener {
            // If a draw was waiting for this ad, the pending flag is cleared before showing so the
            // queue does not fire twice.
            override fun onAdLoaded() {
                wheelAdState?.state = AdState.LOADED
                if (pendingShowAd == AdFocusedUserWheelPendingShowAd.WHEEL) {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    wheelAd?.show(this@AdFocusedUserWheelActivity)
                }
                AdLogger.info(logTag, StringDecoder.decode("", ""))
            }
            // Only a pending wheel request is cleared, so a queued double or gift request survives
            // this failure.
            override fun onAdFailed(errorMsg: String?) {
                wheelAdState?.state = AdState.LOAD_FAILED
                if (pendingShowAd == AdFocusedUserWheelPendingShowAd.WHEEL) pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                AdLogger.error(logTag, StringDecoder.decode("", ""))
            }
            override fun onAdShowFailed(error: AdError?) {
                wheelAdState?.state = AdState.SHOW_FAILED
                AdLogger.error(logTag, StringDecoder.decode("", ""))
                showCenterTip(true)
                showSideTip(true)
            }
            // Closing the wheel ad is what starts the spin. The ad is then reloaded so the next
            // draw finds a fresh one.
            override fun onAdClosed() {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                showSideTip(true)
                showCenterTip(true)
                startWheel()
                wheelAdState?.state = AdState.LOADING
                wheelAd?.load()
                AdLogger.info(logTag, StringDecoder.decode("", ""))
            }
            override fun onVideoFinished() {
                showCenterTip(true)
                showSideTip(true)
            }
            override fun onAdShowed() {
                super.onAdShowed()
                showCenterTip(false)
                showSideTip(false)
            }
            override fun onSkippedVideo() {
                super.onSkippedVideo()
                showCenterTip(true)
                showSideTip(true)
            }
        })
        // The callbacks reach this holder through ?., so any callback that runs before this
        // assignment changes no state.
        wheelAdState = AdStateHolder().apply {
            productId.rewardAdId()
            state = AdState.INITIALIZED
        }
        wheelAd?.load()
        wheelAdState?.state = AdState.LOADING
        AdLogger.info(logTag, StringDecoder.decode("", ""))
    }

    /**
     * 展示转盘广告
     */
    private fun showWheelAd() {
        // LOADED shows at once. After a failure a reload is started and the show queued. Any other
        // state (INITIALIZED, LOADING or no holder) only queues, and onAdLoaded then shows the ad.
        when (wheelAdState?.state) {
            AdState.LOADED -> {
                wheelAd?.show(this@AdFocusedUserWheelActivity)
            }
            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                pendingShowAd = AdFocusedUserWheelPendingShowAd.WHEEL
                wheelAd?.load()
            }
            else -> {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.WHEEL
                ToastHelper.show(StringDecoder.decode("", ""), this)
            }
        }
    }

    /**
     * Same pattern as the wheel ad, but a load or show failure here clears pendingShowAd whatever
     * ad it named, and no floating tips are used.
     */
    private fun initGiftAd() {
        if (giftAd != null) {
            return
        }
        val productId = AdProductIdConst.AD_FOCUSED_USER_WHEEL
        giftAd = AdLoader(
            this,
            AdRequest(productId.giftAdId()),
            AdConfig(),
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    giftAdState?.state = AdState.LOADED
                    if (pendingShowAd == AdFocusedUserWheelPendingShowAd.GIFT) {
                        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                        giftAd?.show(this@AdFocusedUserWheelActivity)
                    }
                    AdLogger.info(logTag, StringDecoder.decode("", ""))
                }
                override fun onAdFailed(errorMsg: String?) {
                    giftAdState?.state = AdState.LOAD_FAILED
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    AdLogger.error(logTag, StringDecoder.decode("", ""))
                }
                override fun onAdShowFailed(error: AdError?) {
                    giftAdState?.state = AdState.SHOW_FAILED
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    AdLogger.error(logTag, StringDecoder.decode("", ""))
                }
                // Closing the gift ad only reloads it; no reward is requested here.
                override fun onAdClosed() {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    giftAdState?.state = AdState.LOADING
                    giftAd?.load()
                    AdLogger.info(logTag, StringDecoder.decode("", ""))
                }
            })
        giftAdState = AdStateHolder().apply {
            productId.giftAdId()
            state = AdState.INITIALIZED
        }
        giftAd?.load()
        giftAdState?.state = AdState.LOADING
        AdLogger.info(logTag, StringDecoder.decode("", ""))
    }

    /**
     * With no state holder nothing happens. In the LOADED case the ad is not shown directly: the
     * box animation plays first and its end listener shows the ad.
     */
    private fun showGiftBox() {
        giftAdState?.let {
            when (it.state) {
                AdState.LOADED -> {
                    binding.lavGiftBox.visibility = View.VISIBLE
                    binding.lavGiftBox.playAnimation()
                }
                AdState.LOAD_FAILED,
                AdState.SHOW_FAILED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.GIFT
                    giftAd?.load()
                }
                else -> {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.GIFT
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
            }
        }
    }

    /**
     * 初始化翻倍广告
     *
     */
    private fun initDoubleAd() {
        // Double ad: its close, not its reward callback, triggers the doubled reward through
        // resetRewardDialog.
        if (doubleAd != null) {
            return
        }
        val productId = AdProductIdConst.AD_FOCUSED_USER_WHEEL
        doubleAd = AdLoader(
                this,
                AdRequest(productId.doubleAdId()),
                AdConfig(),
                object : AdCallbackListener {
            override fun onAdLoaded() {
                doubleAdState?.state = AdState.LOADED
                if (pendingShowAd == AdFocusedUserWheelPendingShowAd.DOUBLE) {
                    pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                    doubleAd?.show(this@AdFocusedUserWheelActivity)
                }
                AdLogger.info(logTag, StringDecoder.decode("", ""))
            }

            override fun onAdFailed(errorMsg: String?) {
                doubleAdState?.state = AdState.LOAD_FAILED
                if (pendingShowAd == AdFocusedUserWheelPendingShowAd.DOUBLE) pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                AdLogger.error(logTag, StringDecoder.decode("", ""))
            }

            override fun onAdShowFailed(error: AdError?) {
                doubleAdState?.state = AdState.SHOW_FAILED
                AdLogger.error(logTag, StringDecoder.decode("", ""))
                showCenterTip(true)
                showSideTip(true)
            }

            // The order matters: tips are removed and the doubled reward issued before the reload,
            // so the next multiply request finds the state LOADING and queues.
            override fun onAdClosed() {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
                showCenterTip(true)
                showSideTip(true)
                resetRewardDialog()
                doubleAdState?.state = AdState.LOADING
                doubleAd?.load()
                AdLogger.info(logTag, StringDecoder.decode("", ""))
            }

            override fun onVideoFinished() {
                showCenterTip(true)
                showSideTip(true)
            }

            // Only the side tip is shown for this ad; the center tip is removed on close, finish
            // or skip but never added here.
            override fun onAdShowed() {
                super.onAdShowed()
                showSideTip(false)
            }

            override fun onSkippedVideo() {
                showCenterTip(true)
                showSideTip(true)
            }
        })
        doubleAdState = AdStateHolder().apply {
            productId.rewardAdId()
            state = AdState.INITIALIZED
        }
        doubleAd?.load()
        doubleAdState?.state = AdState.LOADING
        AdLogger.info(logTag, StringDecoder.decode("", ""))
    }

    /**
     * Same decision table as showWheelAd, queuing under DOUBLE.
     */
    private fun showDoubleAd(){
        when (doubleAdState?.state) {
            AdState.LOADED -> {
                doubleAd?.show(this@AdFocusedUserWheelActivity)
            }
            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                pendingShowAd = AdFocusedUserWheelPendingShowAd.DOUBLE
                doubleAd?.load()
            }
            else -> {
                pendingShowAd = AdFocusedUserWheelPendingShowAd.DOUBLE
                ToastHelper.show(StringDecoder.decode("", ""), this)
            }
        }
    }

    /**
     * The normal dialog is dismissed before issueReward(true), so the multi-reward dialog takes
     * its place instead of stacking over it.
     */
    private fun resetRewardDialog()  {
        AdLogger.info(logTag, StringDecoder.decode("", ""))
        pendingShowAd = AdFocusedUserWheelPendingShowAd.NONE
        rewardDialog?.dismiss()
        rewardDialog = null
        issueReward(true)
        AdLogger.error(logTag, StringDecoder.decode("", ""))
    }
    // endregion

    /**
     * 下发转盘奖励
     *
     */
    private fun issueReward(isReward: Boolean) {
        // requestReward is called with isDouble set to the argument; a null result shows a toast.
        // Reward types not listed below are ignored.
        lifecycleScope.launch {
            viewModel.requestReward(isDouble = isReward)?.let {
                when (it.type) {
                    // 获得VIP，直接拉起登录页
                    AdFocusedUserWheelRewardType.WEEK_VIP.type ,
                    AdFocusedUserWheelRewardType.FULL_LIFE_VIP.type -> {
                        AdLogger.info(logTag, StringDecoder.decode("", ""))
                        AdFocusedUserDrawRewardLoginActivity.launch(this@AdFocusedUserWheelActivity)
                    }
                    // 获得卡片，展示卡片弹窗
                    AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type,
                    AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type,
                    AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> {
                        if (isReward) {
                            // The doubled path always uses the multi-reward dialog with an empty
                            // callback; the normal path goes through showRewardDialog, which keeps
                            // a reference to its dialog.
                            AdFocusedUserWheelMultiRewardDialog(
                                this@AdFocusedUserWheelActivity,
                                it,
                                {  },
                                viewModel.sourceTag
                            ).showPopupWindow()
                        } else {
                            showRewardDialog(it)
                        }
                    }
                    AdFocusedUserWheelRewardType.GIFT_BOX.type -> {
                        showGiftBox()
                    }
                }
            } ?: let {
                ToastHelper.show(StringDecoder.decode("", ""), this@AdFocusedUserWheelActivity)
            }
        }
    }


    /**
     * 展示奖励弹窗
     *
     * @param reward
     */
    private fun showRewardDialog(reward: AdFocusedUserWheelReward) {
        // activityConfig must be non-null here, or !! throws. The value is -1 once the VIP is
        // drawn, else haveNeedVipNum. The draw index is total minus remaining; for example, 5 and
        // 2 give 3.
        val remainUsableDrawNum = if (viewModel.activityConfig!!.haveDrawVip > 0) {
            -1
        } else {
            viewModel.activityConfig!!.haveNeedVipNum
        }
        val currentDrawIndex = viewModel.activityConfig!!.totalDrawNum - viewModel.activityConfig!!.remainDraw
        rewardDialog = AdFocusedUserWheelNormalRewardDialog(
            this,
            reward,
            remainUsableDrawNum,
            currentDrawIndex,
            object : AdFocusedUserWheelNormalRewardDialog.RewardDialogListener {
                // This goes straight to showWheelAd and skips the checks in onDrawClicked, then
                // closes this dialog.
                override fun onOneMoreTime() {
                    showWheelAd()
                    rewardDialog?.dismiss()
                    rewardDialog = null
                }

                // The dialog stays open while the double ad plays; resetRewardDialog dismisses it
                // after that ad closes.
                override fun onMultiTimes() {
                    showDoubleAd()
                }

                override fun onClose() {
                }
            },
            viewModel.sourceTag
        )
        rewardDialog?.showPopupWindow()
    }
}
