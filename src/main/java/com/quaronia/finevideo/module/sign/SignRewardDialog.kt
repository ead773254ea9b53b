/*
 * Shows a sign-in reward popup that animates the prize pool from its pre-reward to its post-reward
 * amount and lays out a seven-day progress strip based on signConfig.signDay. A rewarded video is
 * loaded as soon as the view is created. The bottom button shows the video at once if it is
 * loaded; otherwise it shows a loading popup and sets isShowLoadingView so that onAdLoaded shows
 * the video when it is ready. Closing the video claims the reward in a coroutine, opens
 * SignDoubleRewardDialog and dismisses this popup. adStateHolder carries the ad state across the
 * callbacks, and onDismiss releases the loader, stops the animation and posts signConfig to
 * MainVM.
 */
package com.quaronia.finevideo.module.sign

import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogSignRewardBinding
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

import unnamed.AdConfig
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdCallbackListener
import unnamed.AdError
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.SignHelper
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager

/**
 * reward is shown in the congratulation text and parsed as a float in updatePrizePool; popupSource
 * is passed as the last argument of every tracking call.
 */
class SignRewardDialog(
    val activity: FragmentActivity,
    val popupSource: String,
    val reward: String,
    private val signConfig: SignConfig
) : BasePopupWindow(activity) {
    /**
     * Used both as the ad config source and as the tracking id for clicks and dismissals; nothing
     * below reassigns it.
     */
    private var trackId: String = StringDecoder.decode("", "")
    /**
     * 广告状态维护类
     */
    private var adStateHolder = AdStateHolder()
    private lateinit var binding: DialogSignRewardBinding
    /**
     * Set to null after a load failure or a close, so the ?. calls in showRewardAd do nothing
     * until loadAd creates a new loader.
     */
    private var rewardVideoAdManager: AdLoader? = null
    /**
     * True only while the user has asked to watch before loading finished; a load that completes
     * without a pending request just records LOADED.
     */
    private var isShowLoadingView = false
    private var doubleRewardDialog: SignDoubleRewardDialog? = null
    private var cashAdLoadingAnimationDialog: CashAdLoadingAnimationDialog? = null
    /**
     * Created on first access through animator; each frame of the 1000 ms run writes the current
     * value into the prize pool text.
     */
    private val progressAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000
            addUpdateListener { updateProgress(it) }
        }
    }

    /**
     * Back press is disabled and outside taps do not dismiss, so the popup closes through the
     * close button, the reward flow or dismissAllDialogs.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_sign_reward))
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(true)
    }

    /**
     * 奖池进度动画更新
     */
    private fun updateProgress(valueAnimator: ValueAnimator) {
        // animatedValue is a Float because updatePrizePool uses setFloatValues.
        val showReward = String.format(StringDecoder.decode("", ""), valueAnimator.animatedValue)
        binding.tvTotalPrizePool.text = showReward
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // binding must be assigned before updatePrizePool and the layout steps below read it;
        // reading the lateinit earlier would throw.
        binding = DialogSignRewardBinding.bind(contentView)
        //加载广告
        loadAd()
        binding.flBtnBottomBtn.setOnClickListener { onBottomButtonClick(it) }
        binding.ivBtnClose.setOnClickListener { onCloseButtonClick(it) }
        //设置达成信息
        binding.tvCongratulation.text = String.format(StringDecoder.decode("", ""), reward)
        //设置奖池信息
        updatePrizePool()
        //设置最右侧的现金
        binding.tvMoneyRight.text = SignHelper.getDayReward(7, signConfig)
        binding.tvMoneySeventh.text = SignHelper.getDayReward(7, signConfig)
        //左边部分展示逻辑
        if (signConfig.signDay < 6) {
            binding.tvPbLeft.text = String.format(StringDecoder.decode("", ""), signConfig.signDay + 1)
            binding.tvMoneyLeft.text = SignHelper.getDayReward(signConfig.signDay + 1, signConfig)
        } else {//签到天数大于等于6的时候
            binding.groupRedpacketLeft.visibility = View.GONE
            if (signConfig.signDay == 7) {
                binding.groupPb.visibility = View.GONE
                binding.groupRedpacketRight.visibility = View.GONE
                binding.groupRedpacketSeventh.visibility = View.VISIBLE
            } else {//签到天数不是7
                val layoutParamsBgRedPacket =
                    binding.ivBgRedpacketRight.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsBgRedPacket.marginEnd = DensityUtils.dp2px(116, activity)
                binding.ivBgRedpacketRight.layoutParams = layoutParamsBgRedPacket
                //设置进度条进度
                binding.pbSign.progress = 4
                val layoutParamsIndicator =
                    binding.ivIndicator.layoutParams as ConstraintLayout.LayoutParams
                layoutParamsIndicator.marginStart = DensityUtils.dp2px(46, activity)
                binding.ivIndicator.layoutParams = layoutParamsIndicator
            }

        }
    }

    /**
     * 更新奖池部分
     */
    private fun updatePrizePool() {
        try {
            //总的数值
            val afterReward = signConfig.signMoney.toFloat()
            val beforeReward = afterReward - reward.toFloat()
            // Cancelling first stops a running animation from overwriting the new start text.
            animator.cancel()
            binding.tvTotalPrizePool.text = beforeReward.toString()
            animator.setFloatValues(beforeReward, afterReward)
            animator.start()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
    }


    /**
     * 加载广告
     *
     */
    private fun loadAd() {
        // Releases any previous loader when showRewardAd triggers a reload.
        rewardVideoAdManager?.destroy()
        val adRequest = AdRequest(StringDecoder.decode("", ""))
        val adConfig = AdConfig()
        adConfig.source = trackId
        val callbackListener: AdCallbackListener = object : AdCallbackListener {
            override fun onAdLoaded() {
                AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                adStateHolder.state = AdState.LOADED
                // A pending watch request is served here: the loading popup is closed with
                // postGoldReward true, then the video is shown.
                if (isShowLoadingView) {
                    isShowLoadingView = false
                    //如果当前是显示loadingView的状态则停止展示动画
                    dismissCashAdLoading(true)
                    rewardVideoAdManager?.show(activity)
                }
            }

            // State LOAD_FAILED makes the next button tap take the reload branch of showRewardAd;
            // the loading popup closes without its reward completion.
            override fun onAdFailed(errorMsg: String?) {
                //加载失败
                dismissCashAdLoading(false)
                rewardVideoAdManager?.destroy()
                rewardVideoAdManager = null
                adStateHolder.state = AdState.LOAD_FAILED
                //提示文案
                ToastUtils.showShort(StringDecoder.decode("", ""))
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + errorMsg)
            }

            // Passing true removes both tip views; only onAdClicked passes false, which shows
            // them.
            override fun onAdShowed() {
                //展示中回调
                showCenterTipView(true)
                showSideTipView(true)
            }

            override fun onAdShowFailed(adError: AdError?) {
                //展示失败回调
                ToastUtils.showShort(StringDecoder.decode("", ""))
                adStateHolder.state = AdState.SHOW_FAILED
                showCenterTipView(true)
                showSideTipView(true)

            }

            // Of the callbacks here, only closing claims the reward; the loader is released first,
            // so a new tap reloads.
            override fun onAdClosed() {
                //广告播放关闭回调监听
                showCenterTipView(true)
                showSideTipView(true)
                adStateHolder.state = AdState.CLOSED
                rewardVideoAdManager?.destroy()
                rewardVideoAdManager = null
                receiveReward()
            }

            override fun onAdClicked() {
                //广告点击回调
                showCenterTipView(false)
                showSideTipView(false)
            }
        }
        rewardVideoAdManager = AdLoader(
            context, adRequest, adConfig, callbackListener
        )
        // LOADING is set before load() so that a tap during loading takes the waiting branch
        // instead of starting another load.
        adStateHolder.state = AdState.LOADING
        rewardVideoAdManager?.load()
        AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }


    /**
     * 展示激励广告，广告未加载完成时先展示loading并等待加载
     */
    private fun showRewardAd() {
        // Runs on every tap before the state check, and is skipped when the loader is null.
        rewardVideoAdManager?.prepareShow()
        //已经初始化
        if (adStateHolder.state == AdState.LOADED) {
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // autoDismiss is true and the listener shows the video once the loading popup goes
            // away.
            showCashAdLoadingDialog(true) {
                rewardVideoAdManager?.show(activity)
            }

        } else {//当前视频未初始化完成
            // onAdLoaded reads this flag to show the video as soon as loading finishes.
            isShowLoadingView = true
            showCashAdLoadingDialog()
            val tip: String
            // Any state other than LOADED and LOADING (LOAD_FAILED, SHOW_FAILED, CLOSED) triggers
            // a fresh loadAd.
            if (adStateHolder.state == AdState.LOADING) {
                //正在加载，则展示loading
                tip = context.getString(R.string.loading_plz_wait)
            } else {
                //加载失败了，重新加载
                tip = context.getString(R.string.ad_load_failed_reloading_plz_wait)
                loadAd()
            }
            ToastHelper.show(tip, context)
        }
    }

    /**
     * 展示自定义loading动画
     */

    private fun showCashAdLoadingDialog(autoDismiss: Boolean = false, dismissListener: () -> Unit = {}) {
        // The previous loading popup is closed first, so at most one is referenced.
        dismissCashAdLoading(false)
        cashAdLoadingAnimationDialog = CashAdLoadingAnimationDialog(context, autoDismiss, dismissListener)
        cashAdLoadingAnimationDialog?.showPopupWindow()
    }

    /**
     * 展示双倍奖励弹框
     */
    private fun showDoubleRewardDialog(actualReward: String, signConfig: SignConfig) {
        doubleRewardDialog = SignDoubleRewardDialog(activity, "", actualReward, signConfig)
        doubleRewardDialog?.showPopupWindow()
    }

    /**
     * loading动画消失
     */
    private fun dismissCashAdLoading(postGoldReward: Boolean) {
        // postGoldReward is true only when called from onAdLoaded for a pending watch request.
        cashAdLoadingAnimationDialog?.completeAndDismiss(postGoldReward)
        cashAdLoadingAnimationDialog = null
    }

    /**
     * 关闭所有弹框
     */
    fun dismissAllDialogs() {
        //dismiss loading dialog
        dismissCashAdLoading(false)
        //dismiss double reward dialog
        doubleRewardDialog?.dismiss()
        //dismiss sign success dialog
        dismiss()
    }

    private fun onBottomButtonClick(view: View) {
        // Repeated fast taps return before tracking, so one burst shows the video once.
        if (ClickFilter.isFastClick()) {
            return
        }
        TrackManager.trackClick(trackId, StringDecoder.decode("", ""), popupSource)
        showRewardAd()
    }

    private fun onCloseButtonClick(view: View) {
        //点击关闭按钮
        TrackManager.trackClick(trackId, StringDecoder.decode("", ""), popupSource)
        dismiss()
    }


    /**
     * 展示中心的悬浮提示view
     */
    private fun showCenterTipView(isAdClosed: Boolean) {
        val tipTxt = StringDecoder.decode("", "")
        // Runs in the activity's lifecycleScope, so the 2500 ms wait is cancelled if the activity
        // is destroyed; otherwise the tip is removed under the same tag after the delay.
        activity.lifecycleScope.launch {
            val tag = this@SignRewardDialog.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                //广告页面已经退出
                TipViewManager.remove(tag)
            } else {
                TipViewManager.show(
                    viewTag = tag,
                    viewToShow = LayoutInflater.from(ActivityUtils.getTopActivity())
                        .let { TipViewFactory.createTipView(it, tipTxt) },
                    viewLayoutParams = TipViewFactory.createLayoutParams(activity)
                )
                //展示一段时间，然后消失
                delay(2500)
                TipViewManager.remove(tag)
            }
        }
    }

    /**
     * 展示侧边的悬浮提示view
     */
    private fun showSideTipView(isAdClosed: Boolean) {

        activity.lifecycleScope.launch {
            val tag = this@SignRewardDialog.javaClass.simpleName + StringDecoder.decode("", "")
            // Unlike the center tip, the side tip has no timed removal and stays until a call with
            // true.
            if (isAdClosed) {
                //广告页面已经退出
                TipViewManager.remove(tag)
            } else {
                TipViewManager.show(
                    viewTag = tag,
                    viewToShow = ImageView(activity).apply {
                        setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                        adjustViewBounds = true
                    },
                    viewLayoutParams = WindowManager.LayoutParams().apply {
                        format = PixelFormat.TRANSPARENT
                        width = DensityUtils.dp2px(175, context)
                        height = DensityUtils.dp2px(28, context)
                        y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                        x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                        gravity = Gravity.START or Gravity.TOP
                        windowAnimations = 0
                        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        type = WindowManager.LayoutParams.TYPE_APPLICATION
                    }
                )
            }
        }

    }

    /**
     * 奖励部分领取
     */
    private fun receiveReward() {
        // The reward is claimed first and the config fetched afterwards; if either is null, a
        // toast is shown and this popup stays open. The local signConfig shadows the property, so
        // onDismiss still posts the constructor's config.
        activity.lifecycleScope.launch {
            val actualReward = SignHelper.receiveSignReward(true)
            val signConfig = SignHelper.fetchSignConfig()
            if (actualReward == null) {
                ToastUtils.showShort(StringDecoder.decode("", ""))
                return@launch
            }
            if (signConfig == null) {
                ToastUtils.showShort(StringDecoder.decode("", ""))
                return@launch
            }
            showDoubleRewardDialog(actualReward, signConfig)
            dismiss()
        }
    }


    /**
     * The popup scales in from its center.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onBackPressed(): Boolean {
        TrackManager.trackDismiss(trackId, popupSource)
        return super.onBackPressed()
    }

    /**
     * The loader is released even if the ad never finished loading, and MainVM is resolved on the
     * activity, so the config goes to the activity-scoped instance.
     */
    override fun onDismiss() {
        super.onDismiss()
        //如果关闭时还在加载，主动放弃
        rewardVideoAdManager?.destroy()
        //清除掉动画
        progressAnimator.cancel()
        //刷新数据
        ViewModelProvider(
            activity, ViewModelProvider.NewInstanceFactory()
        )[MainVM::class.java].postSignConfig(signConfig)
    }

    /**
     * Alias for progressAnimator; the first read creates the lazy animator.
     */
    private val animator: ValueAnimator
        get() = progressAnimator
}
