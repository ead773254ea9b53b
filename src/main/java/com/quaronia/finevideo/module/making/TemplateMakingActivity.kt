/*
 * Shows a template being made: it reads the launch extras into the view model, loads a banner ad,
 * a rewarded ad and an interstitial ad, and animates progress bars and rotating hints while
 * waiting for the view model to report a result. A value on videoPathLiveData opens the preview
 * screen with REQUEST_PREVIEW, and onActivityResult later passes a save flag back to the caller
 * and finishes. A value on outputPathLiveData opens the completed screen instead. The interstitial
 * callbacks and the template video player share adPlaying and videoPathLiveData, so the video does
 * not start over an ad or after navigation has begun. The banner and interstitial loaders, the tip
 * timer and the animators are released in onDestroy.
 */
package com.quaronia.finevideo.module.making

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdStateHolder
import unnamed.AdConfig
import unnamed.AdCallbackListener
import unnamed.AdError
import unnamed.AdRequest
import unnamed.AdLoader
import unnamed.setPosition
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.MathUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.StringUtils2
import unnamed.UserVipManager

/**
 * 模版合成页面
 */
class TemplateMakingActivity : BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {
    /**
     * The extra keys are decoded once, when the class loads, and the same keys are used by both
     * launch helpers.
     */
    companion object {
        private val extraKeyOne = StringDecoder.decode("", "")
        private val extraKeyTwo = StringDecoder.decode("", "")

        private val extraKeyThree = StringDecoder.decode("", "")

        /**
         * The main bar runs on a fixed 10 second timer, not on real progress; navigatePreview
         * forces it to max when the result arrives.
         */
        private const val MAKING_DURATION_MS = 10000L
        private const val VIP_ANIM_DURATION_MS = 2000L
        /**
         * onActivityResult checks this request code to decide whether to forward the save flag to
         * the caller.
         */
        private const val REQUEST_PREVIEW = 10086

        /** 启动合成页面，结果通过activity中的setResult返回 */
        fun start(activity: Activity, templateId: String, isAlbumVideo: Boolean, compat: Boolean = false, isSilentMode: Boolean = false) {
            // Puts the template id, album flag, compat flag and silent-mode flag into the intent
            // and starts with request code 1040.
            activity.startActivityForResult(Intent().apply {
                putExtra(extraKeyOne, templateId)
                putExtra(extraKeyTwo, isAlbumVideo)
                putExtra(extraKeyThree, compat)
                putExtra(StringDecoder.decode("", ""), isSilentMode)
                setClass(activity, TemplateMakingActivity::class.java)
            }, 1040)
        }

        /**
         * Unlike start, this always sets the compat extra to true, puts no silent-mode extra and
         * uses request code 1030.
         */
        fun startForResult(activity: Activity, templateId: String, isAlbumVideo: Boolean) {
            activity.startActivityForResult(Intent().apply {
                putExtra(extraKeyOne, templateId)
                putExtra(extraKeyTwo, isAlbumVideo)
                putExtra(extraKeyThree, true)
                setClass(activity, TemplateMakingActivity::class.java)
            }, 1030)
        }

    }

    /**
     * 退出合成弹框
     */
    private var exitDialog: ExitTemplateMakingDialog? = null

    /**
     * 合成提示重播定时器
     */
    private var tipTimer: Disposable? = null

    /**
     * Set to null after the ad closes or fails, so later destroy calls on it do nothing.
     */
    private var interstitialAd: AdLoader? = null

    /**
     * Set once the interstitial is shown; read when play auth arrives so the video is not set to
     * autoplay while the ad is on screen.
     */
    private var adPlaying = false

    private var bannerAd: AdLoader? = null
    private var rewardAd: AdLoader? = null

    /**
     * Tracks the rewarded ad: PREPARING and LOADING while loading, then LOADED or LOAD_FAILED,
     * then SHOWED and CLOSED. showRewardAd reads it to decide whether to show the ad or reload it.
     */
    private var adStateHolder = AdStateHolder()
    /**
     * True when the user tapped speed-up before the rewarded ad loaded; onAdLoaded then shows the
     * ad and clears the flag.
     */
    private var pendingRewardAd = false

    private var makingAnimator: ValueAnimator? = null
    private var vipAnimator: ValueAnimator? = null
    /**
     * False during the first cycle of the VIP bar; the first repeat sets it, and from then on the
     * secondary progress is frozen.
     */
    private var vipSecondaryActive = false

    /**
     * Both bars start at 30, so they never show less than that value. The VIP bar only runs for
     * users without an active VIP.
     */
    private fun startAnimations() {
        makingAnimator = ValueAnimator.ofInt(30, binding.pbMaking.max).apply {
            duration = MAKING_DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation -> binding.pbMaking.progress = animation.animatedValue as Int }
            start()
        }
        // 升级VIP主按钮

        if (UserVipManager.isVipActive()) {
            binding.ivBtnVipSpeedUp.isVisible = false
            binding.pbMakingVip.isVisible = false
        } else {
            // 加快合成次按钮
            vipAnimator = ValueAnimator.ofInt(30, binding.pbMakingVip.max).apply {
                duration = VIP_ANIM_DURATION_MS
                interpolator = AccelerateDecelerateInterpolator()
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { animation -> binding.pbMakingVip.progress = animation.animatedValue as Int
                    if (!vipSecondaryActive) {
                        binding.pbMakingVip.secondaryProgress = MathUtils.min(binding.pbMakingVip.max,binding.pbMakingVip.progress * 2)
                    }
                }
                // Only onAnimationRepeat acts, switching off the secondary progress updates.
                addListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        vipSecondaryActive = true
                    }
                })
                start()
            }
        }
    }

    /**
     * The dialog is built once and reused. Confirming calls checkCancelFaceFusionJob. The tracking
     * event is sent each time the dialog is shown, but only when trackInfo is non-null.
     */
    override fun onBackPressedSupport() {
        if (exitDialog == null) {
            exitDialog = ExitTemplateMakingDialog(this, viewModel.isAlbumVideo) {
                //确定退出合成
                viewModel.checkCancelFaceFusionJob()
            }
        }
        exitDialog?.showPopupWindow()
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
        }
    }

    /**
     * The ad renders into flAdContainer. A loaded ad clears the container before showing, and any
     * failure or close hides the container. prepareShow is called right after load starts, not
     * after the load callback.
     */
    private fun loadBannerAd() {
        bannerAd = AdLoader(this, AdRequest(AdProductIdConst.makingBannerAdId()),
            AdConfig().apply {
                container = binding.flAdContainer
            },
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = true
                    bannerAd?.show(this@TemplateMakingActivity)
                }

                override fun onAdShowFailed(error: AdError?) {
                    viewModel.logEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                    binding.flAdContainer.isVisible = false
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = false
                }

                override fun onAdFailed(s: String?) {
                    viewModel.logEvent(StringDecoder.decode("", ""), s.orEmpty())
                    binding.flAdContainer.isVisible = false
                }
            }).apply {
            load()
        }
        bannerAd?.prepareShow()
    }

    /**
     * The interstitial is shown as soon as it loads, unless the screen is going away or a result
     * has already arrived.
     */
    private fun loadInterstitialAd() {
        interstitialAd =
            AdLoader(this, AdRequest(StringDecoder.decode("", "")),
                AdConfig(),
                object : AdCallbackListener {
                    override fun onAdLoaded() {
                        // A non-empty video path means making has finished and preview navigation
                        // has begun, so the ad is skipped.
                        val canNotNavigatePreview =
                            StringUtils2.isNotEmpty(viewModel.videoPathLiveData.value)
                        if (!isFinishing && !isDestroyed && !canNotNavigatePreview) {
                            //加载成功，且没有到达预览界面
                            interstitialAd?.show(this@TemplateMakingActivity)
                            adPlaying = true
                        }
                    }

                    override fun onAdClosed() {
                        interstitialAd?.destroy()
                        interstitialAd = null
                        // Autoplay is turned back on so that a video whose play auth arrives later
                        // starts by itself. The player is resumed only if the screen is in the
                        // foreground and has not moved on to the preview.
                        binding.videoView.setAutoPlay(true)
                        if (this@TemplateMakingActivity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                            return
                        }
                        val alreadyNavigatePreview =
                            StringUtils2.isNotEmpty(viewModel.videoPathLiveData.value)
                        if (alreadyNavigatePreview) {
                            return
                        }
                        binding.videoView.play()
                    }

                    override fun onAdFailed(s: String?) {
                        interstitialAd?.destroy()
                        interstitialAd = null
                    }
                }).apply {
                load()
            }
    }

    /**
     * The previous loader is destroyed first, so only one rewarded loader is held across retries.
     * The state becomes PREPARING before the loader is built and LOADING just before load; the
     * callbacks move it on from there.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        val adConfig = AdConfig().apply {
            setPosition(StringDecoder.decode("", ""))
        }
        adStateHolder.state = AdState.PREPARING
        rewardAd = AdLoader(
            this,
            AdRequest(AdProductIdConst.makingRewardAdId()),
            adConfig,
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    adStateHolder.state = AdState.LOADED
                    if (pendingRewardAd) {
                        pendingRewardAd = false
                        rewardAd?.show(this@TemplateMakingActivity)
                    }
                }

                override fun onAdShowFailed(error: AdError?) {}

                override fun onAdClosed() {
                    adStateHolder.state = AdState.CLOSED
                }

                override fun onSkippedVideo() {
                    adStateHolder.isSkipped = true
                }

                override fun onAdFailed(s: String?) {
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                override fun onAdShowed() {
                    adStateHolder.state = AdState.SHOWED
                }
            })
        adStateHolder.state = AdState.LOADING
        rewardAd?.load()
    }

    /**
     * If the ad is LOADED it shows at once. Otherwise pendingRewardAd is set, so the ad shows by
     * itself when a load completes.
     */
    private fun showRewardAd() {
        rewardAd?.prepareShow()
        if (adStateHolder.state == AdState.LOADED) {
            rewardAd?.show(this)
        } else {
            pendingRewardAd = true
            // In the LOADING state the user is only told to wait. Any other state (PREPARING,
            // LOAD_FAILED, SHOWED or CLOSED) starts a fresh load and shows the
            // failed-and-reloading message. So a second tap after an ad has closed loads and shows
            // a new ad.
            val toastMsg = if (adStateHolder.state == AdState.LOADING) {
                getString(R.string.loading_plz_wait)
            } else {
                val failedMsg = getString(R.string.ad_load_failed_reloading_plz_wait)
                loadRewardAd()
                failedMsg
            }
            ToastUtils.showShort(toastMsg)
        }
    }


    /**
     * The ads start loading before the intent extras are read into the view model.
     */
    override fun initData() {
        loadBannerAd()
        loadRewardAd()
        loadInterstitialAd()
        viewModel.readIntentExtras(intent)
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    /**
     * The string from serializeMakingInfo is passed to the preview as its video path. RESULT_OK is
     * set on both branches, but only the failure branch reports an error and finishes; on success
     * this screen stays until the preview returns.
     */
    private fun navigatePreview() {
        binding.pbMaking.progress = binding.pbMaking.max
        val videoPath = viewModel.serializeMakingInfo()
        if (StringUtils2.isNotEmpty(videoPath)) {
            viewModel.trackClick(StringDecoder.decode("", ""))
            TemplatePreviewActivity.start(this, videoPath, viewModel.isAlbumVideo, viewModel.isSilentMode, REQUEST_PREVIEW)
            setResult(Activity.RESULT_OK)
        } else {
            val errorMsg = StringDecoder.decode("", "")
            viewModel.reportError(StringDecoder.decode("", ""), errorMsg)
            ToastHelper.show(errorMsg, AppContext.instance)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initListeners() {
        EventBus.getDefault().dispatch(EventMessage<Any>(20001))
        // Rotates the hint every 3 seconds, starting after 3 seconds. With 3 hints, errorCount
        // goes 1, 2, 0, 1 and so on, so the hint at index 0 is shown on every third tick.
        tipTimer = Observable.interval(3L, 3L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (viewModel.errorCount < viewModel.hints.size - 1) {
                    ++viewModel.errorCount
                } else {
                    viewModel.errorCount = 0
                }
                binding.tvMakingTips.text = viewModel.hints[viewModel.errorCount]
            }

        binding.ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        binding.tvBtnSpeedUp.setOnClickListener {
            viewModel.trackClick(StringDecoder.decode("", ""))
            showRewardAd()
        }
        binding.ivBtnVipSpeedUp.setOnClickListener {
            viewModel.trackClick(StringDecoder.decode("", ""))
            VipActivity.start(this, StringDecoder.decode("", ""), 10000, viewModel.makingInfo?.templateName ,viewModel.makingInfo?.templateType ?: -1,viewModel.makingInfo?.id,StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        }

        // LifecycleRegistry ignores an observer that is already added, so repeated emissions
        // register the player observer only once. makingInfo.videoId must be set by the time play
        // auth arrives.
        viewModel.playResponseLiveData.observe(this) {
            binding.videoView.isVisible = true
            lifecycle.addObserver(playerLifecycleObserver)
            val playAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            playAuthBuilder.setVid(viewModel.makingInfo?.videoId!!)
            playAuthBuilder.setPlayAuth(it.playAuth)
            binding.videoView.setAutoPlay(!adPlaying)
            binding.videoView.setPlayAuth(playAuthBuilder.build())
        }
        viewModel.coverLiveData.observe(this) {
            binding.ivTemplate.isVisible = true
            ImageLoader.loadWithWebpCheck(this, 0, it, it, binding.ivTemplate)
        }
        // Any error from the view model ends the screen after showing the message.
        viewModel.errorLiveData.observe(this) {
            ToastHelper.show(it, AppContext.instance)
            finish()
        }
        // The interstitial is destroyed so it cannot appear over the preview, and the video is
        // paused before navigating.
        viewModel.videoPathLiveData.observe(this) {
            interstitialAd?.destroy()
            binding.videoView.onPause()
            navigatePreview()
        }
        // On failure the screen finishes without setting a result; on success it sets RESULT_OK
        // and hands the serialized info to the completed screen.
        viewModel.outputPathLiveData.observe(this) {
            val safetyData = viewModel.serializeMakingInfo()
            if (!StringUtils2.isNotEmpty(safetyData)) {
                val errorMsg = StringDecoder.decode("", "")
                viewModel.reportError(StringDecoder.decode("", ""), errorMsg)
                ToastHelper.show(errorMsg, AppContext.instance)
                finish()
                return@observe
            }
            viewModel.trackClick(StringDecoder.decode("", ""))
            CompletedActivity.start(this, safetyData, viewModel.isAlbumVideo)
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Runs before startAnimations, which also hides this button for users with an active VIP.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.ivBtnVipSpeedUp.isVisible = false
        }

        startAnimations()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Every returning result finishes this screen, whatever its request code. Only REQUEST_PREVIEW
     * results set RESULT_OK with the save flag, which is false when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isSave = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        if (requestCode == REQUEST_PREVIEW) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(StringDecoder.decode("", ""), isSave)
            })
        }
        finish()
    }

    /**
     * The rewarded loader is not destroyed here; the video player is released by
     * playerLifecycleObserver on ON_DESTROY, if play auth ever arrived.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        tipTimer?.dispose()
        makingAnimator?.cancel()
        vipAnimator?.cancel()
        interstitialAd?.destroy()
    }
    /**
     * Created once, on first use, and registered only when play auth arrives, so lifecycle events
     * before that are not forwarded to the video view.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.videoView.onResume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoView.onPause()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoView.onDestroy()
                }
                else ->{}
            }
        }
    }
}
