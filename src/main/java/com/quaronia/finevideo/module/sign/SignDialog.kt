/*
 * A popup that shows a seven-day sign-in board and a prize pool, and lets the user claim today's
 * reward by watching a rewarded ad. When the view is created and today is not completed, it
 * preloads an ad. Tapping a button then calls showAd: the ad plays at once if it is loaded;
 * otherwise a loading dialog appears and waitingForAd makes onAdLoaded show it later.
 * adStateHolder records the loader's progress, and showAd reads it to choose between these paths.
 * Closing the ad leads to receiveReward, which fetches coins and a fresh config in a coroutine and
 * opens SignRewardDialog. While the popup is open it observes MainVM's sign config with
 * observeForever and redraws the UI on each change.
 */
package com.quaronia.finevideo.module.sign

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogSignBinding
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.module.sign.view.SignDashBoardAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLoader
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.DensityUtils
import unnamed.SignHelper
import unnamed.SignInDayItem
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.ClickFilter

/**
 * 签到界面
 */
class SignDialog(val activity: FragmentActivity, val popupSource: String, private val initSignConfig: SignConfig) :
    BasePopupWindow(activity), Observer<SignConfig?> {
    /**
     * Assigned in onViewCreated. The lazy animators below read it on first access, so they must
     * not be touched before then.
     */
    private lateinit var binding: DialogSignBinding

    /**
     * The current ad loader. It is destroyed and set to null after a close, after a load failure
     * and before a reload, so every use goes through a null-safe call.
     */
    private var adLoader: AdLoader? = null

    // 是否等待广告加载完成
    private var waitingForAd: Boolean = false

    /**
     * Created in initDashBoardView. Until then it is null, and updates made through it are
     * skipped.
     */
    private var dashBoardAdapter: SignDashBoardAdapter? = null

    private var mainVM: MainVM? = null
    /**
     * Holds at most one loading dialog, because showCashAdLoadingDialog dismisses any previous
     * dialog before creating a new one.
     */
    private var cashAdLoadingDialog: CashAdLoadingAnimationDialog? = null


    // 显示的奖金池的数值
    private var prizePoolValue = 0f

    /**
     * Passed as the source to the ad config and as the first argument of every TrackManager call
     * in this class.
     */
    private var sourceId = StringDecoder.decode("", "")

    // 是否已经领取过奖励
    private var rewardReceived = false
    /**
     * The last reward dialog opened by showRewardDialog. onRewardFinished closes the reward flow
     * through it.
     */
    private var rewardDialog: SignRewardDialog? = null

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val binding = DialogSignBinding.bind(view)
        this.binding = binding
        // The first access here creates the lazy animator, which needs binding, so this must come
        // after the assignment above.
        lightRotateAnimator.start()
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(sourceId, StringDecoder.decode("", ""), popupSource)
            dismiss()
        }
        binding.tvBtnWithdraw.setOnClickListener {
            // Only the withdraw button filters rapid repeat taps.
            if (ClickFilter.isFastClick()) return@setOnClickListener
            TrackManager.trackClick(
                sourceId,
                StringDecoder.decode("", ""),
                popupSource
            )
            if (SignHelper.isTodayCompleted()) {
                showToast(StringDecoder.decode("", ""))
            } else {
                showAd()
            }
        }
        binding.tvBtnReceive.setOnClickListener {
            // Tracks the button's current label, which updateUi may already have replaced.
            TrackManager.trackClick(
                sourceId,
                binding.tvBtnReceive.text.toString(),
                popupSource
            )
            if (SignHelper.isTodayCompleted()) {
                showToast(StringDecoder.decode("", ""))
            } else {
                showAd()
                showToast(StringDecoder.decode("", ""))
            }
        }
        bindViewModel()
        // A day that is already completed never loads an ad when the popup opens; the state stays
        // unchanged until showAd triggers a load.
        if (!SignHelper.isTodayCompleted()) {
            binding.lavGuide.visibility = View.VISIBLE
            binding.lavGuide.playAnimation()
            loadRewardAd()
        }
        initDashBoardView()
        updateUi(initSignConfig)
    }

    /**
     * Always builds seven items for days 1 to 7. Each item carries the config's signDay and
     * userStatus together with that day's reward.
     */
    private fun buildDayItems(config: SignConfig): List<SignInDayItem> {
        val dayItems = mutableListOf<SignInDayItem>()
        for (day in 1..7) {
            dayItems.add(
                SignInDayItem(
                    day,
                    config.signDay,
                    SignHelper.getDayReward(day, config),
                    config.userStatus
                )
            )
        }
        return dayItems
    }

    private fun dismissCashAdLoadingDialog(success: Boolean) {
        // Clearing the reference makes a repeated call do nothing.
        cashAdLoadingDialog?.completeAndDismiss(success)
        cashAdLoadingDialog = null
    }

    private fun initDashBoardView() {
        dashBoardAdapter = SignDashBoardAdapter(buildDayItems(initSignConfig))
        val rvDashBoard = binding.rvDashBoard
        rvDashBoard.adapter = dashBoardAdapter
        rvDashBoard.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Trace: position 2 gets top 0 and right 13dp, position 5 gets top 8dp and right
                // 13dp, position 6 gets top 8dp and right 0. A view with no adapter position (-1)
                // is treated like position 0.
                val sp = parent.getChildAdapterPosition(view)
                if (sp > 3) {
                    outRect.top = DensityUtils.dp2px(8, rvDashBoard.context)
                }
                outRect.right =
                    if (sp == 3 || sp == 6) 0 else DensityUtils.dp2px(13, rvDashBoard.context)
            }
        })
    }

    /**
     * 标记已领取奖励，并关闭加载弹窗、奖励弹窗和当前弹窗
     */
    fun onRewardFinished() {
        // Set first, so any later receiveReward call, such as one from onAdClosed, returns without
        // requesting a second reward.
        rewardReceived = true
        dismissCashAdLoadingDialog(false)
        rewardDialog?.dismissAllDialogs()
        dismiss()
    }

    /**
     * 加载激励广告
     */
    private fun loadRewardAd() {
        // Destroying the previous loader first means only one loader's callbacks can change
        // adStateHolder at a time.
        adLoader?.destroy()
        adLoader = null
        val adConfig = AdConfig()
        adConfig.source = sourceId
        adLoader = AdLoader(
            context,
            AdRequest(StringDecoder.decode("", "")),
            adConfig,
            object : AdCallbackListener {
                override fun onVideoFinished() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                }

                override fun onAdShowed() {
                    showAdCenterTip()
                    showAdSideTip()
                }

                // The reward is requested when the ad closes, not in onVideoFinished. The loader
                // is released before that request, so the next showAd has to load a new ad.
                override fun onAdClosed() {
                    showAdCenterTip(true)
                    showAdSideTip(true)
                    adStateHolder.state = AdState.CLOSED
                    adLoader?.destroy()
                    adLoader = null
                    receiveReward()
                }

                override fun onAdFailed(message: String?) {
                    adLoader?.destroy()
                    adLoader = null
                    // LOAD_FAILED makes the next showAd start a fresh load.
                    adStateHolder.state = AdState.LOAD_FAILED
                    dismissCashAdLoadingDialog(false)
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    AdLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + message
                    )
                }

                override fun onAdLoaded() {
                    AdLogger.info(
                        StringDecoder.decode("", ""), StringDecoder.decode("", "")
                    )
                    adStateHolder.state = AdState.LOADED
                    // True only when the user tapped while the ad was still loading. The flag is
                    // cleared before the ad is shown, so a later load cannot show it again by
                    // itself.
                    if (waitingForAd) {
                        waitingForAd = false
                        dismissCashAdLoadingDialog(true)
                        adLoader?.show(activity)
                    }
                }

                override fun onAdShowFailed(sdkAdError: AdError?) {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    // The loader is kept here, but the next showAd reloads because the state is no
                    // longer LOADED.
                    adStateHolder.state = AdState.SHOW_FAILED
                    showAdCenterTip(true)
                    showAdSideTip(true)
                }

            }
        )
        // Set before load(), so a callback fired during load() that sets LOADED or LOAD_FAILED is
        // not overwritten.
        adStateHolder.state = AdState.LOADING
        adLoader?.load()
        AdLogger.info(
            TAG, StringDecoder.decode("", "")
        )
    }

    private var adStateHolder = AdStateHolder()

    override fun onChanged(config: SignConfig?) {
        if (config != null) {
            updateUi(config)
            // Redundant with the list rebuild inside updateUi, but harmless because both build
            // from the same config.
            dashBoardAdapter?.setNewData(buildDayItems(config))
            showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * 接收广告的奖励
     */
    private fun receiveReward() {
        if (rewardReceived) return // 已领取则直接返回
        // Runs on the activity's scope, so it can finish after this popup is dismissed. It fetches
        // the config even when coin is null, and then checks coin before signConfig.
        activity.lifecycleScope.launch {
            //获取金币
            val coin = SignHelper.receiveSignReward()
            val signConfig = SignHelper.fetchSignConfig()
            if (coin == null) {
                showToast(StringDecoder.decode("", ""))
            } else if (signConfig == null) {
                showToast(StringDecoder.decode("", ""))
            } else {
                //签到成功
                binding.lavGuide.visibility = View.GONE
                binding.lavGuide.cancelAnimation()
                showRewardDialog(coin, signConfig)
            }
        }
    }


    private fun showAdCenterTip(adClosed: Boolean = false) {
        val tipTxt = StringDecoder.decode("", "")
        //获取tip key，用于添加、移除对应key的view
        activity.lifecycleScope.launch {
            // The key ties the add and the remove to this class, so an adClosed call can remove a
            // tip before its 2500 ms timer runs out.
            val key = this@SignDialog.javaClass.simpleName + StringDecoder.decode("", "")
            if (adClosed) {
                //广告关闭时移除广告tipView
                TipViewManager.remove(key)
            } else {
                //否则显示广告提示tipView
                val widthParams = TipViewFactory.createLayoutParams(activity)
                val errorView = TipViewFactory.createTipView(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    tipTxt
                )
                //添加到窗口
                TipViewManager.show(key, errorView, widthParams)
                //延时2500毫秒后移除tipView
                delay(2500L)
                TipViewManager.remove(key)
            }
        }
    }


    private fun bindViewModel() {
        mainVM = ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory()).get(
            MainVM::class.java
        )
        // observeForever is not tied to a lifecycle, so onDismiss must remove this observer.
        // LiveData delivers any current value at once, so onChanged can run here, before the
        // adapter exists.
        mainVM?.signConfigLiveData?.observeForever(this@SignDialog)
    }

    private fun showAd() {
        // Any state other than LOADED or LOADING, such as a failure, a closed ad or the initial
        // state, starts a reload in the else branch.
        adLoader?.prepareShow()
        if (adStateHolder.state == AdState.LOADED) {
            AdLogger.info(TAG, StringDecoder.decode("", ""))
            // The loaded-mode dialog receives the show call as a callback instead of showing the
            // ad directly.
            showCashAdLoadingDialog(true) {
                adLoader?.show(activity)
            }
        } else {
            waitingForAd = true
            showCashAdLoadingDialog()
            val res = if (adStateHolder.state == AdState.LOADING) {
                context.getString(R.string.loading_plz_wait)
            } else {
                context.getString(R.string.ad_load_failed_reloading_plz_wait).also {
                    loadRewardAd()
                }
            }
            ToastHelper.show(res, context)
        }
    }

    private fun showCashAdLoadingDialog(isAdLoaded: Boolean = false, show: () -> Unit = {}) {
        dismissCashAdLoadingDialog(false)
        cashAdLoadingDialog = CashAdLoadingAnimationDialog(context, isAdLoaded, show)
        cashAdLoadingDialog?.showPopupWindow()
    }

    override fun onBeforeShow(): Boolean {
        // Reports trackDismiss with the source before the popup is shown.
        TrackManager.trackDismiss(sourceId, popupSource)
        return super.onBeforeShow()
    }

    // lightRotateAnimator
    private val lightRotateAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivLight, StringDecoder.decode("", ""), 0f, 360f).apply {
            duration = 10000
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    // toastAlphaAnimator
    private val toastAlphaAnimator by lazy {
        ObjectAnimator.ofFloat(binding.tvToastCenter, StringDecoder.decode("", ""), 1f, 0f).apply {
            startDelay = 1000
            duration = 500
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    binding.tvToastCenter.visibility = View.GONE
                    binding.tvToastCenter.alpha = 1f
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    /**
     * A new message is dropped while another is still visible, rather than queued.
     */
    private fun showToast(msg: String) {
        if (binding.tvToastCenter.visibility == View.VISIBLE) {
            return
        }
        binding.tvToastCenter.text = msg
        binding.tvToastCenter.visibility = View.VISIBLE
        toastAlphaAnimator.start()
    }


    private fun showRewardDialog(coin: String, signConfig: SignConfig) {
        rewardDialog =
            SignRewardDialog(activity, popupSource, coin, signConfig)
        rewardDialog?.showPopupWindow()
    }

    /**
     * Formats each animated value into tvPrizePool over 1 s.
     */
    private val prizePoolAnimator by lazy {
        ValueAnimator().apply {
            duration = 1000
            addUpdateListener {
                binding.tvPrizePool.text = String.format(StringDecoder.decode("", ""), it.animatedValue)
            }
        }
    }

    /**
     * Example: with prizePoolValue 0 and "12.5", it counts from 0 to 12.5 and stores 12.5, so a
     * second "12.5" returns early. Cancelling first stops any count in progress, and the text is
     * reset to the last target. Text that is not a number shows a toast and leaves the value
     * unchanged.
     */
    private fun updatePrizePool(signMoney: String) {
        try {
            val value = signMoney.toFloat()
            if (value == prizePoolValue) return
            prizePoolAnimator.cancel()
            binding.tvPrizePool.text = prizePoolValue.toString()
            prizePoolAnimator.setFloatValues(prizePoolValue, value)
            prizePoolValue = signMoney.toFloat()
            prizePoolAnimator.start()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(StringDecoder.decode("", ""))
        }
    }


    private fun updateUi(config: SignConfig) {
        binding.run {
            val todayVideoCashReward = SignHelper.isReceivedToday(config)
            // Only the received branch replaces the text and drawables. The other branch changes
            // only the color and does not restore them.
            if (todayVideoCashReward) {
                tvBtnReceive.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                tvBtnReceive.setCompoundDrawables(null, null, null, null)
                tvBtnReceive.compoundDrawablePadding = 0
                tvBtnReceive.text = StringDecoder.decode("", "")
            } else {
                tvBtnReceive.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
            dashBoardAdapter?.setNewData(buildDayItems(config))
            //播放动画
            binding.lavPrizePoolDecorRedpacket.playAnimation()
            //奖池金额
            updatePrizePool(config.signMoney)
        }
    }

    /**
     * Stops both animators, releases the loader, asks MainVM to refresh, and removes the forever
     * observer.
     */
    override fun onDismiss() {
        super.onDismiss()
        toastAlphaAnimator.cancel()
        lightRotateAnimator.cancel()
        adLoader?.destroy()
        mainVM?.triggerRefresh()
        mainVM?.signConfigLiveData?.removeObserver(this)
    }


    /**
     * 显示广告边缘tip View
     */
    private fun showAdSideTip(adClosed: Boolean = false) {
        activity.lifecycleScope.launch {
            //设置tip View tag,根据tag移除view或显示
            val tipViewTag = this@SignDialog.javaClass.simpleName + StringDecoder.decode("", "")
            //当广告关闭的时候移除广告侧边tip
            if (adClosed) {
                TipViewManager.remove(tipViewTag)
            } else {
                //不是广告关闭的时候显示广告侧边tip
                val iv = ImageView(activity)
                iv.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                //保持原有比例
                iv.adjustViewBounds = true
                val wl = WindowManager.LayoutParams()
                //设置View的格式
                wl.format = PixelFormat.TRANSPARENT
                //设置小窗View宽高
                wl.width = DensityUtils.dp2px(175, context)
                wl.height = DensityUtils.dp2px(28, context)
                wl.y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                wl.x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                wl.gravity = Gravity.TOP or Gravity.START
                wl.windowAnimations = 0 //动画资源文件,用于进入和离开动画
                wl.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                wl.type = WindowManager.LayoutParams.TYPE_APPLICATION
                //添加到窗口
                TipViewManager.show(tipViewTag, iv, wl)
            }

        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after every field above, including adStateHolder, has been initialized.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_sign))
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    companion object {
        /**
         * Used as the tag for this class's AdLogger entries.
         */
        val TAG: String = StringDecoder.decode("", "")

    }
}
