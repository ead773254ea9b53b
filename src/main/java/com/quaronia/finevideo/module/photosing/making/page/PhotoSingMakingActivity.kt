/*
 * Runs the waiting screen shown while a photo-singing job is produced. It loads the job from the
 * launching intent through the view model, then reacts to the view model's LiveData. While the
 * user waits, it plays a template video, rotates a tip text and animates two progress bars, with
 * banner, interstitial and reward ads running alongside. The reward ad serves as a speed-up. A
 * videoPath emission leads to the preview screen, whose result is later relayed to this screen's
 * caller; a message emission leads to the completion screen instead, and an error closes the page.
 * The ads, timer and animators created during setup are released in onDestroy.
 */
package com.quaronia.finevideo.module.photosing.making.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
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
import com.quaronia.finevideo.databinding.ActivityPhotoSingMakingBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.isNotNullOrEmpty
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * binding and viewModel are not declared here and come from BaseVBActivity.
 */
class PhotoSingMakingActivity : BaseVBActivity<ActivityPhotoSingMakingBinding, PhotoSingMakingVM>() {
    /**
     * Holds the tip-rotation subscription so onDestroy can dispose it; otherwise the interval
     * would keep ticking and touch views after the screen is gone.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Lazy, so the same instance is reused on every playResponse emission; LifecycleRegistry
     * ignores adding an observer that is already registered, and one added while resumed is caught
     * up through ON_RESUME, which calls resumePlay.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    binding.videoView.releasePlayer()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.videoView.pausePlay()
                }
                Lifecycle.Event.ON_RESUME -> {
                    binding.videoView.resumePlay()
                }
                else -> {}

            }
        }
    }
    private var exitDialog: ExitTemplateMakingDialog? = null
    private var bannerAd: AdLoader? = null
    private var rewardAd: AdLoader? = null
    private var interstitialAd: AdLoader? = null
    /**
     * True while the interstitial is on screen, so a playResponse arriving meanwhile sets auto
     * play off; cleared in the interstitial's onAdClosed.
     */
    private var autoPlayPaused = false
    private val adStateHolder = AdStateHolder()
    /**
     * Set when the speed-up button is tapped before the reward ad is ready; the reward onAdLoaded
     * consumes it and shows the ad without another tap.
     */
    private var pendingRewardShow = false
    private var progressAnimator: ValueAnimator? = null
    private var vipProgressAnimator: ValueAnimator? = null
    /**
     * Becomes true on the VIP animator's first repeat. From then on, secondary progress is frozen
     * where the first cycle left it.
     */
    private var vipProgressRepeated = false

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
        @JvmField
        val LOG_TAG = StringDecoder.decode("", "")
        /**
         * The main bar needs 10 s for one pass, while the VIP bar completes a pass every 2 s and
         * loops.
         */
        const val PROGRESS_DURATION_MS = 10000L
        const val VIP_PROGRESS_DURATION_MS = 2000L

        /**
         * Launches for a result with request code 1040. isLandPage and fromSecond default to
         * false, and the caller gets RESULT_OK from the navigation paths below.
         */
        fun start(
            context: Activity,
            data: String,
            four: Boolean,
            isLandPage: Boolean = false,
            fromSecond: Boolean = false
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), data)
            intent.putExtra(StringDecoder.decode("", ""), four)
            intent.putExtra(StringDecoder.decode("", ""), isLandPage)
            intent.putExtra(StringDecoder.decode("", ""), fromSecond)
            intent.setClass(context, PhotoSingMakingActivity::class.java)
            context.startActivityForResult(intent, 1040)
        }

        /**
         * Distinguishes the preview screen's result in onActivityResult from other screens started
         * here.
         */
        const val PREVIEW_REQUEST_CODE = 10086
    }

    /**
     * Forces the bar to full before leaving. With a non-empty face JSON it opens preview and stays
     * open; otherwise it reports, toasts and closes.
     */
    private fun navigateToPreview() {
        binding.pbMaking.progress = binding.pbMaking.max
        val data = viewModel.faceInfoToJson()
        if (data.isNotNullOrEmpty()) {
            viewModel.reportEvent(StringDecoder.decode("", ""))
            PhotoSingPreviewActivity.start(
                this, data,
                viewModel.getMakingSource(), viewModel.isPreviewMode, PREVIEW_REQUEST_CODE
            )
            // No finish here: this screen must remain beneath preview so that onActivityResult can
            // forward the preview's replace flag.
            setResult(Activity.RESULT_OK)
        } else {
            val message = StringDecoder.decode("", "")
            viewModel.reportEvent(StringDecoder.decode("", ""), message)
            ToastHelper.show(message, AppContext.instance)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Both bars start at 30 rather than 0. The main animator runs once up to the bar's max.
     */
    private fun startProgressAnimations() {
        var progress = 30
        progressAnimator = ValueAnimator.ofInt(progress, binding.pbMaking.max).apply {
            duration = PROGRESS_DURATION_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                binding.pbMaking.progress = animator.animatedValue as Int
            }
            start()
        }

        // Active VIPs get neither the VIP button nor the VIP bar, so vipProgressAnimator stays
        // null and its cancel in onDestroy does nothing.
        if (UserVipManager.isVipActive()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
            binding.pbMakingVip.visibility = View.GONE
        } else {
            vipProgressAnimator = ValueAnimator.ofInt(progress, binding.pbMakingVip.max).apply {
                    duration = VIP_PROGRESS_DURATION_MS
                    interpolator = AccelerateDecelerateInterpolator()
                    // Loops from 30 to max until onDestroy cancels it.
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { animator ->
                        binding.pbMakingVip.progress = animator.animatedValue as Int
                        // During the first cycle, secondary progress runs at double the primary
                        // and is capped at max; with a max of 100, progress 40 gives 80, and
                        // progress 50 or above gives 100.
                        if (!vipProgressRepeated) {
                            binding.pbMakingVip.secondaryProgress =
                                min(binding.pbMakingVip.max, binding.pbMakingVip.progress * 2)
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) = Unit
                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationRepeat(animation: Animator) {
                            vipProgressRepeated = true
                        }
                    })
                    start()
                }
        }
    }

    /**
     * The exit dialog is built once and reused. Its callback asks the view model to cancel the
     * face-fusion job, and the event is tracked only when trackInfo is non-null.
     */
    override fun onBackPressedSupport() {
        if (exitDialog == null) {
            exitDialog =
                ExitTemplateMakingDialog(this, viewModel.getMakingSource()) {
                    viewModel.checkCancelTCVideoFaceFusionJob()
                }
        }
        exitDialog?.showPopupWindow()
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
        }
    }

    /**
     * The container is handed over in AdConfig, and load and prepareShow are called back to back.
     */
    private fun loadBannerAd() {
        bannerAd = AdLoader(
            this, AdRequest(AdProductIdConst.makingBannerAdId()),
            AdConfig().apply { container = binding.flAdContainer },
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    // Clearing first keeps a reload from stacking a second banner on the first.
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    bannerAd?.show(this@PhotoSingMakingActivity)
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                // Both failure callbacks report and hide the container, so no empty space is left.
                override fun onAdFailed(failMsg: String?) {
                    viewModel.reportTrackInfo(StringDecoder.decode("", ""), failMsg)
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdShowFailed(error: AdError?) {
                    viewModel.reportTrackInfo(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + error?.code +
                            StringDecoder.decode("", "") + error?.message
                    )
                    binding.flAdContainer.visibility = View.GONE
                }
            })
        bannerAd?.load()
        bannerAd?.prepareShow()
    }

    /**
     * The interstitial is meant only for the wait, so it is skipped once a result path exists or
     * the activity is closing.
     */
    private fun loadInterstitialAd() {
        interstitialAd = AdLoader(
            this,
            AdRequest(StringDecoder.decode("", "")),
            AdConfig(),
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    val running = viewModel.videoPath.value.isNotNullOrEmpty()
                    if (isFinishing || isDestroyed || running) return
                    interstitialAd?.show(this@PhotoSingMakingActivity)
                    // Marks the ad as covering the screen, so a playResponse arriving now does not
                    // autoplay the video behind it.
                    autoPlayPaused = true
                }

                // Nulling the reference turns the later destroy calls in the videoPath observer
                // and onDestroy into no-ops.
                override fun onAdFailed(error: String?) {
                    interstitialAd?.destroy()
                    interstitialAd = null
                }

                // The video restarts only when the screen is resumed and no result has arrived;
                // with a result, the page is already heading to preview.
                override fun onAdClosed() {
                    interstitialAd?.destroy()
                    interstitialAd = null
                    autoPlayPaused = false
                    binding.videoView.setAutoPlay(true)
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) return
                    val path = viewModel.videoPath.value
                    if (path.isNotNullOrEmpty()) return
                    binding.videoView.startPlay()
                }
            })
        interstitialAd?.load()
    }

    /**
     * Any earlier loader is destroyed first, so a retry replaces it. The state moves PREPARING,
     * then LOADING before load, and the callbacks advance it to LOADED, SHOWED, CLOSED or
     * LOAD_FAILED.
     */
    private fun loadRewardAd() {
        rewardAd?.destroy()
        val config = AdConfig().apply { source = StringDecoder.decode("", "") }
        adStateHolder.state = AdState.PREPARING
        rewardAd = AdLoader(this, AdRequest(AdProductIdConst.makingRewardAdId()), config, object : AdCallbackListener {
                override fun onAdLoaded() {
                    adStateHolder.state = AdState.LOADED
                    // Completes a tap that came in while loading, and clears the flag so the ad
                    // shows only once.
                    if (pendingRewardShow) {
                        pendingRewardShow = false
                        rewardAd?.show(this@PhotoSingMakingActivity)
                    }
                }
                override fun onAdShowed() {
                    adStateHolder.state = AdState.SHOWED
                }
                override fun onSkippedVideo() {adStateHolder.isSkipped = true
                }
                override fun onAdClosed() {
                    adStateHolder.state = AdState.CLOSED
                }
                override fun onAdShowFailed(error: AdError?) {}
                override fun onAdFailed(error: String?) {
                    adStateHolder.state = AdState.LOAD_FAILED
                }
            })
        adStateHolder.state = AdState.LOADING
        rewardAd?.load()
    }

    /**
     * A LOADED ad shows at once. While LOADING, the tap is queued with a wait toast. Any other
     * state reloads and queues: after the first ad is closed the state is CLOSED, so a second tap
     * builds a fresh loader and shows it when it loads.
     */
    private fun showRewardAd() {
        rewardAd?.prepareShow()
        if (adStateHolder.state == AdState.LOADED) {
            rewardAd?.show(this@PhotoSingMakingActivity)
        } else {
            pendingRewardShow = true
            val msg = if (adStateHolder.state == AdState.LOADING) getString(R.string.loading_plz_wait)
            else {
                loadRewardAd()
                getString(R.string.ad_load_failed_reloading_plz_wait)
            }
            ToastUtils.showShort(msg)
        }
    }

    /**
     * Ads begin loading before the view model reads the intent.
     */
    override fun initData() {
        loadBannerAd()
        loadRewardAd()
        loadInterstitialAd()
        viewModel.loadFromIntent(intent)
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    override fun initListeners() {
        EventBus.getDefault().dispatch(
            EventMessage<Any>(
                20001
            )
        )

        // The first tick fires after 3 s, then every 3 s, on the main thread because it writes a
        // view. With three tips the index goes 0, 1, 2, 0.
        timerDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (viewModel.getTipIndex() < viewModel.getMakingTips().size - 1) {
                    viewModel.setTipIndex(viewModel.getTipIndex() + 1)
                } else {
                    viewModel.setTipIndex(0)
                }
                binding.tvMakingTips.text = viewModel.getMakingTips()[viewModel.getTipIndex()]
            }

        binding.ivBack.setOnClickListener {
            onBackPressedSupport()
        }

        binding.tvBtnSpeedUp.setOnClickListener {
            viewModel.reportEvent(StringDecoder.decode("", ""))
            showRewardAd()
        }

        // Opens the VIP screen with 10000 and the template fields; templateType falls back to -1
        // when faceMakingInfo is null.
        binding.ivBtnVipSpeedUp.setOnClickListener {
            viewModel.reportEvent(StringDecoder.decode("", ""))
            VipActivity.start(
                this, StringDecoder.decode("", ""), 10000,
                viewModel.faceMakingInfo?.templateName,
                viewModel.faceMakingInfo?.templateType ?: -1,
                viewModel.faceMakingInfo?.id,
                StringDecoder.decode("", ""), StringDecoder.decode("", "")
            )
        }

        // Expects faceMakingInfo and its videoId to be set by the time playback auth arrives; the
        // !! throws otherwise.
        viewModel.playResponse.observe(this) { response: PlayResponse ->
            binding.videoView.visibility = View.VISIBLE
            lifecycle.addObserver(playerLifecycleObserver)
            val auth = AliyunPlayAuth.AliyunPlayAuthBuilder().apply {
                setVid(viewModel.faceMakingInfo?.videoId!!)
                setPlayAuth(response.playAuth)
            }
            // Auto play stays off under an open interstitial; that ad's onAdClosed re-enables it.
            binding.videoView.setAutoPlay(!autoPlayPaused)
            binding.videoView.playWithAuth(auth.build())
        }
        viewModel.convertedPath.observe(this) {
            binding.ivTemplate.visibility = View.VISIBLE
            ImageLoader.loadWithWebpCheck(
                this, 0, it, it,
                binding.ivTemplate
            )
        }
        viewModel.errorMessage.observe(this) {
            ToastHelper.show(it, AppContext.instance)
            finish()
        }
        // Destroying the interstitial keeps it from appearing over preview; onAdLoaded also
        // refuses to show it once videoPath has a value.
        viewModel.videoPath.observe(this) {
            interstitialAd?.destroy()
            binding.videoView.pausePlay()
            navigateToPreview()
        }
        // This path skips preview: with face JSON it opens the completion screen and closes with
        // RESULT_OK; without it, the screen closes with no result set here.
        viewModel.message.observe(this) {
            val data = viewModel.faceInfoToJson()
            if (data.isNotNullOrEmpty()) {
                viewModel.reportEvent(StringDecoder.decode("", ""))
                CompletedActivity.start(this, data, viewModel.getMakingSource())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                val msg = StringDecoder.decode("", "")
                viewModel.reportEvent(StringDecoder.decode("", ""), msg)
                ToastHelper.show(msg, AppContext.instance)
                finish()
            }
        }

        // Hides the VIP button when isNewUserSubscribed is false. With the VIP check in
        // startProgressAnimations, the button stays visible only for non-VIP users who pass this
        // check.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.ivBtnVipSpeedUp.visibility = View.GONE
        }

        // Started last, after every observer is registered.
        startProgressAnimations()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false).transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * The replace flag defaults to false when no data comes back. Only the preview code is
     * handled: the flag is forwarded with RESULT_OK and the screen closes. Results for other
     * request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isReplace = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
        if (requestCode == PREVIEW_REQUEST_CODE) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(StringDecoder.decode("", ""), isReplace) })
            finish()
        }
    }

    /**
     * The player itself is released by playerLifecycleObserver on ON_DESTROY; this method frees
     * the ads, the tip timer and both animators.
     */
    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        rewardAd?.destroy()
        timerDisposable?.dispose()
        progressAnimator?.cancel()
        vipProgressAnimator?.cancel()
        interstitialAd?.destroy()
    }
}
