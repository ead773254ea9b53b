/*
 * Runs a new-user cash reward popup around a full-screen ad. On show it logs the page, shows a
 * loading bar and loads the main ad. When that ad closes or fails, it asks NewUserCashActivityMgr
 * for the reward and rolls the returned amount into a ticker. A second button loads another ad;
 * when that ad closes, a doubled reward is requested and shown in NewUserCashDoubleRewardDialog.
 * The binding is set in onViewCreated and must exist before onBeforeShow calls setLoading.
 * Animators and the double-reward dialog are kept in fields so that dismissing can stop them.
 */
package com.quaronia.finevideo.module.newuser

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.ui.activity.MainActivity
import com.robinhood.ticker.TickerView
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import unnamed.ClickFilter
import com.robinhood.ticker.TickerUtils
import unnamed.StringDecoder
import unnamed.TipConfig
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.DelayHelper

class NewUserCashDialog(
    private val activity: MainActivity
) : BasePopupWindow(activity) {

    private val trackSource = StringDecoder.decode("", "")
    private val trackEvent = StringDecoder.decode("", "")
    /**
     * Only closeAfterReward sets this; once true, receiveDoubleReward returns without asking for a
     * reward.
     */
    var rewardReceived = false
    private val mainAdHelper by lazy {
        NiceAdHelper(activity, AdProductIdConst.newUserCashAdId)
    }
    /**
     * A separate helper with the same ad id, so its callbacks do not replace those set on
     * mainAdHelper.
     */
    private val doubleRewardAdHelper by lazy {
        NiceAdHelper(activity, AdProductIdConst.newUserCashAdId)
    }
    private var progressAnimator: ValueAnimator? = null
    private var moneyAnimator: ValueAnimator? = null
    private var doubleRewardDialog: NewUserCashDoubleRewardDialog? = null
    private lateinit var binding: DialogNewUserCashBinding
    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash))
        // Outside taps and back presses are all disabled, so the popup can only close through the
        // code paths below.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = DialogNewUserCashBinding.bind(view)
        // The ticker scrolls through this digit list when the money text changes.
        binding.tvMoney.setCharacterLists(TickerUtils.provideNumberList())
        binding.ivBtnClose.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            moneyAnimator?.cancel()
            TrackManager.trackClick(trackSource, StringDecoder.decode("", ""), trackEvent)
            dismiss()
        }
        binding.ivBtnDoubleReceive.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            moneyAnimator?.cancel()
            TrackManager.trackClick(trackSource, StringDecoder.decode("", ""), trackEvent)
            // The callbacks are set again on every accepted tap. A failure shows a toast, and
            // closing the ad requests the doubled reward.
            doubleRewardAdHelper.loadAd(true)
            doubleRewardAdHelper.setFailedCallback {
                ToastHelper.show(StringDecoder.decode("", ""), activity)
            }
            doubleRewardAdHelper.setCloseCallback {
                receiveDoubleReward()
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackPageShow(trackSource, trackEvent)
        // Starts the progress animation, which reads binding, so this relies on onViewCreated
        // having run first.
        setLoading(true)

        initAllAd()
        return super.onBeforeShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        mainAdHelper.destroy()
        progressAnimator?.cancel()
        moneyAnimator?.cancel()
    }



    fun setLoading(isLoading: Boolean) {
        binding.let {
            if (!isLoading) {
                it.clLoading.visibility = View.GONE
                return@let
            }

            it.clLoading.visibility = View.VISIBLE
            scheduleProgressAnimation()
        }
    }



    fun scheduleProgressAnimation() {
        // Cancels any running animator so two animators don't both write to the bar.
        progressAnimator?.cancel()

        // Animates from 1000 up to the bar's max. For example, a max of 10000 covers 9000 steps in
        // 5000 ms, easing in and out.
        val animator = ValueAnimator.ofInt(1000, binding.pbProgress.max)
        animator.duration = 5000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            binding.pbProgress.progress = it.animatedValue as Int
        }
        progressAnimator = animator
        animator.start()
    }

    // Jumps the loading bar to full once the ad is ready
    fun updateProgress() {
        if (binding.pbProgress.progress == binding.pbProgress.max) {
            return
        }
        // Cancelling first matters, because a running animator would overwrite the full value on
        // its next frame.
        progressAnimator?.cancel()
        binding.pbProgress.progress = binding.pbProgress.max
    }

    fun initAllAd() {
        mainAdHelper.putTips(
            TipConfig(
                true,
                "${mainAdHelper::class.java.simpleName}${StringDecoder.decode("", "")}",
                StringDecoder.decode("", ""),
                2500
            ),
            TipConfig(
                true,
                "${NiceAdHelper::class.java.simpleName}${StringDecoder.decode("", "")}",
                "", -1
            )
        )
        mainAdHelper.loadAd(true)
        // A failed load and a closed ad both lead to the reward request, so the user gets the
        // reward even when no ad plays.
        mainAdHelper.setFailedCallback {
            receiveReward()
        }
        mainAdHelper.setCloseCallback {
            receiveReward()
        }
        // Once the ad has loaded, the loading bar jumps to full.
        mainAdHelper.setLoadedCallback {
            updateProgress()
        }
        mainAdHelper.setFinishedCallback {
        }
    }

    fun receiveReward() {
        // Runs in the activity's scope, not the popup's. A null amount means the request failed,
        // so a toast is shown and the popup closes.
        activity.lifecycleScope.launch {
            val moneyStr =
                NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, false)
            if (moneyStr == null) {
                ToastHelper.show(StringDecoder.decode("", ""), activity)
                dismiss()
                return@launch
            }
            setLoading(false)
            showMoney(moneyStr)
        }
    }

    fun showMoney(moneyStr: String) {
        binding.clMain.visibility = View.VISIBLE
        binding.lavBackground.playAnimation()
        scheduleShowCloseButton()
        // The ticker waits 500 ms, then rolls upward to the new amount over 1500 ms.
        binding.tvMoney.apply {
            animationDuration = 1500L
            animationDelay = 500L
            setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
            text = moneyStr
        }

        binding.lavGuide.visibility = View.VISIBLE
        binding.lavGuide.playAnimation()
    }

    // The close button only appears after a short delay
    fun scheduleShowCloseButton() {
        // The close button appears 3000 ms after the amount is shown.
        DelayHelper.postDelayed({
            binding.ivBtnClose.visibility = View.VISIBLE
        }, 3000)
    }


    fun receiveDoubleReward() {
        if (rewardReceived) {
            return
        }
        activity.lifecycleScope.launch {
            val moneyStr =
                NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER, true)
            if (moneyStr == null) {
                ToastHelper.show(StringDecoder.decode("", ""), activity)
                dismiss()
                return@launch
            }

            // Hides this popup's content while the double-reward dialog is open. That dialog's
            // callback dismisses this popup.
            binding.flContainer.visibility = View.GONE
            doubleRewardDialog = NewUserCashDoubleRewardDialog(activity, moneyStr) {
                dismiss()
            }
            doubleRewardDialog?.showPopupWindow()
        }
    }

    /**
     * Marks the reward as received so that a later close of the double ad won't request it again,
     * then closes both popups.
     */
    fun closeAfterReward() {
        rewardReceived = true
        doubleRewardDialog?.dismiss()
        dismiss()
    }
}
