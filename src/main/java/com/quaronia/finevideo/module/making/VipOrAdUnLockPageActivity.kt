/*
 * Runs a screen that unlocks a making step either by watching a rewarded ad or by buying VIP, and
 * reports the outcome to the caller through an activity result. Callers launch it with start or
 * startWithDetail, both using request code 1041. initData passes the intent to the view model and
 * starts loading an ad right away. A tap on watch-ad goes to showAd, which chooses a path from
 * adState. The AdCallbackListener callbacks update adState, waitingForAd and the tip views, and on
 * close handleAdClosed either finishes with an unlock result or reloads the ad.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVipOrAdUnlockPageBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.making.vm.VipOrAdUnLockPageVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.UserVipManager
import unnamed.StringDecoder

class VipOrAdUnLockPageActivity : BaseVBActivity<ActivityVipOrAdUnlockPageBinding, VipOrAdUnLockPageVM>() {
    /**
     * Replaced on every loadRewardAd call, so showAd and the callbacks always act on the most
     * recently created loader.
     */
    private var adLoader: AdLoader? = null
    /**
     * At most one dialog is tracked, because showAdLoadingDialog dismisses the previous one before
     * storing a new one.
     */
    private var loadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * Set when the user taps watch-ad before an ad is loaded. onAdLoaded reads it to show the ad
     * automatically, then clears it.
     */
    private var waitingForAd = false
    /**
     * Created once per activity and never replaced. Its state tracks the ad lifecycle, and its
     * isSkipped flag is read by handleAdClosed.
     */
    private val adState = AdStateHolder()

    companion object {
        private val TAG = StringDecoder.decode("", "")

        // Packs the quantity text, position, batch flag and optional track info into the intent,
        // then launches for a result.
        fun start(
            activity: FragmentActivity,
            quantityText: String,
            position: Int,
            videoEffectTrackInfo: VideoEffectTrackInfo?,
            isBatchProcessing: Boolean = false
        ) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), quantityText)
                putExtra(StringDecoder.decode("", ""), position)
                putExtra(StringDecoder.decode("", ""), isBatchProcessing)
                videoEffectTrackInfo?.let { putExtra(StringDecoder.decode("", ""), it) }
                setClass(activity, VipOrAdUnLockPageActivity::class.java)
            }
            // The caller gets this screen's setResult back in its own onActivityResult under
            // request code 1041.
            activity.startActivityForResult(intent, 1041)
        }

        // Like start, but passes the whole video detail instead of quantity text, and always puts
        // the integer 8 as an extra.
        fun startWithDetail(
            activity: FragmentActivity,
            videoDetail: VideoDetailResponse,
            videoEffectTrackInfo: VideoEffectTrackInfo?,
            isBatchProcessing: Boolean = false
        ) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), videoDetail)
                putExtra(StringDecoder.decode("", ""), isBatchProcessing)
                putExtra(StringDecoder.decode("", ""), 8)
                // When track info is null the extra is simply left out, so the reader sees it as
                // absent.
                videoEffectTrackInfo?.let { putExtra(StringDecoder.decode("", ""), it) }
                setClass(activity, VipOrAdUnLockPageActivity::class.java)
            }
            activity.startActivityForResult(intent, 1041)
        }
    }

    override fun onPageResume() {
        super.onPageResume()
        // Fires on every resume, not only the first, so returning from the ad or the VIP page
        // reports the event again.
        viewModel.reportEvent(StringDecoder.decode("", ""))
    }

    override fun initData() {
        // The view model must read the intent before anything uses its state. Loading starts
        // immediately so an ad may be ready before the first tap.
        viewModel.initFromIntent(intent)
        loadRewardAd()
    }

    override fun initView() {
        binding.tvBtnWatchAd.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourceUtils.getDrawable(R.mipmap.ic_vip_or_ad_unlock_page_watch_ad),
            null,
            null,
            null
        )
        // Converts 5 dp to pixels for this view's density to space the drawable from the text.
        binding.tvBtnWatchAd.compoundDrawablePadding = DensityUtils.dp2px(5, binding.tvBtnWatchAd.context)

        // Posts a message with code 20001 on the default event bus each time the view is set up.
        EventBus.getDefault().dispatch(EventMessage<Any>(20001))

        binding.flBtnWatchAd.setOnClickListener { viewModel.reportEvent(StringDecoder.decode("", "")); showAd() }
        binding.tvBtnBuyVip.setOnClickListener {
            viewModel.reportEvent(StringDecoder.decode("", ""))
            // If the intent carries a VideoDetailResponse, the VIP page gets the detail. Otherwise
            // it gets the view model's track info. Both use 1041, so a purchase comes back through
            // onActivityResult.
            val serializableExtra = intent.getSerializableExtra(StringDecoder.decode("", ""))
            if (serializableExtra != null && serializableExtra is VideoDetailResponse) {
                VipActivity.startForResultWithDetail(this, serializableExtra, 1041, "", "")
            } else {
                VipActivity.startForResult(this, "", "", 1041, viewModel.trackInfo)
            }
        }
        binding.ivBtnBack.setOnClickListener { viewModel.reportEvent(StringDecoder.decode("", "")); finish() }

        // The buy-VIP button stays visible only when isNewUserSubscribed returns true.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.tvBtnBuyVip.visibility = View.GONE
        }
        // The extra defaults to false, so the making tips are hidden only when a caller explicitly
        // passes true.
        if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            binding.tvMakingTips.visibility = View.GONE
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the VIP page, which used request code 1041 with RESULT_OK,
        // ends this screen. A cancelled purchase leaves the user here to choose again.
        if (requestCode == 1041 && resultCode == Activity.RESULT_OK) {
            // -1 equals Activity.RESULT_OK. The two-argument buildResultIntent marks this as the
            // VIP path, unlike the one-argument call in handleAdClosed.
            setResult(-1, viewModel.buildResultIntent(false, true))
            finish()
        }
    }

    fun showAd() {
        // Called before any branch, so prepareShow runs even when no ad is loaded yet.
        adLoader?.prepareShow()

        when (adState.state) {
            com.quaronia.finevideo.common.ad.AdState.LOADED -> {
                // The dialog starts in ready mode and shows the ad only after its animation calls
                // back, not immediately.
                showAdLoadingDialog(true) { adLoader?.show(this) }
            }
            com.quaronia.finevideo.common.ad.AdState.LOADING -> {
                // For example, a tap while LOADING sets this flag. When onAdLoaded later fires, it
                // dismisses the dialog and shows the ad without a second tap.
                waitingForAd = true
                showAdLoadingDialog()
                ToastHelper.show(getString(R.string.loading_plz_wait), this)
            }
            else -> {
                waitingForAd = true
                showAdLoadingDialog()
                val message = getString(R.string.ad_load_failed_reloading_plz_wait)
                loadRewardAd()
                ToastHelper.show(message, this)
            }
        }
    }

    /**
     * The defaults give a not-ready dialog with a no-op callback, as used while waiting for a
     * load.
     */
    fun showAdLoadingDialog(ready: Boolean = false, onAnimFinished: () -> Unit = {}) {
        dismissLoadingDialog(false)
        loadingDialog = TemplateAdLoadingAnimationDialog(this, ready, onAnimFinished).also { it.showPopupWindow() }
    }

    /**
     * Null-safe, so it can be called when no dialog is showing. The reference is cleared so a
     * later call does nothing.
     */
    private fun dismissLoadingDialog(readyToFinish: Boolean) {
        loadingDialog?.completeAndDismiss(readyToFinish)
        loadingDialog = null
    }

    fun loadRewardAd() {
        // PREPARING covers the construction of the loader. The state moves to LOADING just before
        // load() is called.
        adState.state = com.quaronia.finevideo.common.ad.AdState.PREPARING
        adLoader = AdLoader(
            this,
            AdRequest(AdProductIdConst.getUnlockPageAdId()),
            AdConfig(),
            object : AdCallbackListener {
                override fun onAdFailed(reason: String?) {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + reason)
                    adState.state = com.quaronia.finevideo.common.ad.AdState.LOAD_FAILED
                    // waitingForAd is not cleared here, so the next showAd tap reaches the else
                    // branch and reloads.
                    dismissLoadingDialog(false)
                }

                override fun onAdLoaded() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = com.quaronia.finevideo.common.ad.AdState.LOADED
                    // When nobody is waiting, the ad stays cached as LOADED for the next showAd
                    // call.
                    if (!waitingForAd) return
                    waitingForAd = false
                    // Passing true lets the dialog finish in its ready state before the ad is
                    // shown over it.
                    dismissLoadingDialog(true)
                    adLoader?.show(this@VipOrAdUnLockPageActivity)
                }

                override fun onAdShowed() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = com.quaronia.finevideo.common.ad.AdState.SHOWED
                    // Passing false means the ad is still open, so the side and center tips are
                    // shown during playback.
                    setAdShowSideTipView(false)
                    setAdShowCenterTipView(false)
                }

                override fun onAdShowFailed() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    // With SHOW_FAILED stored, the next showAd tap falls into the else branch and
                    // loads a new ad.
                    adState.state = com.quaronia.finevideo.common.ad.AdState.SHOW_FAILED
                }

                override fun onAdShowFailed(error: AdError?) {
                    // 广告错误回调 - 确保提示消失
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                override fun onAdClosed() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = com.quaronia.finevideo.common.ad.AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    // The tips are removed before the unlock decision, so they are gone whether
                    // the page finishes or reloads.
                    handleAdClosed()
                }

                override fun onVideoComplete() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    adState.state = com.quaronia.finevideo.common.ad.AdState.VIDEO_FINISHED
                    // 视频播放完成 - 确保提示消失
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                override fun onRewardVerified() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    // A verified reward is recorded as the same state as a finished video.
                    adState.state = com.quaronia.finevideo.common.ad.AdState.VIDEO_FINISHED
                    // 奖励触发 - 确保提示消失
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                override fun onSkippedVideo() {
                    // Only set here, and read when the ad closes to decide whether to unlock.
                    adState.isSkipped = true
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                }
            }
        )
        adState.state = com.quaronia.finevideo.common.ad.AdState.LOADING
        adLoader?.load()
    }

    private fun handleAdClosed() {
        // 广告仍在展示或视频未被跳过时解锁，否则提示并重新加载广告
        val shouldUnlock = if (adLoader?.getAdInfo()?.isRewardVerified() == true || !adState.isSkipped) true else {
            AdLogger.warn(TAG, StringDecoder.decode("", ""))
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), this)
            loadRewardAd()
            false
        }
        if (shouldUnlock) {
            // Returns RESULT_OK with the ad-path result and closes the page.
            setResult(-1, viewModel.buildResultIntent(true))
            finish()
        }
    }

    private fun setAdShowSideTipView(isAdClosed: Boolean) {
        // Launched in lifecycleScope, so the work is cancelled with the activity. The key combines
        // the class simple name with a suffix, so the remove call targets the same tip the show
        // call added.
        lifecycleScope.launch {
            val key = this@VipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(key)
            } else {
                TipViewManager.showSideTip(StringDecoder.decode("", ""), key)
            }
        }
    }

    private fun setAdShowCenterTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val key = this@VipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(key)
            } else {
                // The layout params come from this activity, but the inflater comes from whatever
                // activity is on top, which may be the ad's own screen while it plays.
                val layoutParams = TipViewFactory.createLayoutParams(this@VipOrAdUnLockPageActivity)
                val view = TipViewFactory.createTipView(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    StringDecoder.decode("", "")
                )
                TipViewManager.show(
                    key,
                    view,
                    layoutParams
                )
                // 5 秒后自动移除中间提示
                delay(5 * 1000L)
                // Runs after the delay whether or not an earlier close already removed the tip
                // with the same key.
                TipViewManager.remove(key)
            }
        }
    }
}
