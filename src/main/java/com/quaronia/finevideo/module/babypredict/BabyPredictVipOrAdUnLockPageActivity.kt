/*
 * Offers two ways to unlock the baby prediction feature, watching a rewarded ad or buying VIP, and
 * reports success to the caller as an activity result with request code 1041. initData reads the
 * watched-ad flag into the view model, starts the looping background video and preloads the ad.
 * The watch-ad button goes through requestAdOrShowTip, which reads adState. AdLoader callbacks
 * update adState and the tip views, and closing the ad ends in finishWithAdResult. The VIP path
 * launches VipActivity with the same code, and onActivityResult passes its RESULT_OK back to the
 * caller.
 */
package com.quaronia.finevideo.module.babypredict

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityBabyPredictVipOrAdUnlockPageBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import kotlinx.coroutines.Dispatchers

/**
 * 宝宝预测 购买VIP或观看广告解锁界面
 *
 */
class BabyPredictVipOrAdUnLockPageActivity :
        BaseVBActivity<ActivityBabyPredictVipOrAdUnlockPageBinding, BabyPredictVipOrAdUnLockPageVM>() {


    /**
     * Both launchers start this page for result with request code 1041, so the caller must match
     * that code in its own onActivityResult.
     */
    companion object Launcher {

        fun launch(activity: FragmentActivity) {
            val launchIntent =
                Intent().apply {
                    setClass(activity, BabyPredictVipOrAdUnLockPageActivity::class.java)
                }

            activity.startActivityForResult(
                launchIntent,
                1041
            )

        }

        /**
         * Same as launch, but also passes isWatchedAd as an extra. initData reads it into
         * viewModel.isAdUnlocked, and plain launch leaves it false.
         */
        fun launchWithFlag(activity: FragmentActivity, isWatchedAd: Boolean) {

            val launchIntent =
                Intent().apply {
                    putExtra(StringDecoder.decode("", ""), isWatchedAd)
                    setClass(activity, BabyPredictVipOrAdUnLockPageActivity::class.java)
                }

            activity.startActivityForResult(
                launchIntent,
                1041
            )
        }
    }

    /**
     * 广告
     */
    private var adController: AdLoader? = null

    /**
     * The current ad stage, written only by the AdLoader callbacks and by loadAd.
     * requestAdOrShowTip and finishWithAdResult decide from it.
     */
    private var adState = AdStateHolder()
    /**
     * LOADED shows the ad and LOADING only shows a wait toast. Any other state (PREPARING,
     * LOAD_FAILED, SHOW_FAILED, CLOSED, VIDEO_FINISHED, SHOWED) rebuilds the loader through
     * loadAd.
     */
    private fun requestAdOrShowTip() {
        // prepareShow runs before the state check, so it is called even when the ad is not shown.
        adController?.prepareShow()
        if (adState.state == AdState.LOADED) {
            adController?.show(this)
        } else if (adState.state == AdState.LOADING) {
            //正在加载广告
            ToastHelper.show(getString(R.string.loading_plz_wait), this)
        } else {
            val tip = getString(R.string.ad_load_failed_reloading_plz_wait)
            // loadAd sets LOADING before returning, so a second quick tap only shows the wait
            // toast and does not start another load.
            loadAd()
            ToastHelper.show(tip, this)
        }
    }

    /**
     * Click tracking fires on every resume, not only the first.
     */
    override fun onPageResume() {
        super.onPageResume()
        viewModel.trackClick(StringDecoder.decode("", ""))
    }

    override fun initData() {
        // Without the extra this defaults to false.
        viewModel.isAdUnlocked = (
            intent.getBooleanExtra(
                StringDecoder.decode("", ""),
                false
            )
        )
        // The video setup runs asynchronously in lifecycleScope, so ad loading starts without
        // waiting for the asset copy.
        initBackgroundVideo()
        loadAd()

        TrackManager.trackPageShow(
            viewModel.pageId,
            "",
            VideoEffectTrackInfo(
                2,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                ""
            )
        )
    }

    override fun initListeners() {
        binding.ivBtnWatchAd.setOnClickListener {
            viewModel.trackClick(StringDecoder.decode("", ""))
            requestAdOrShowTip()
        }
        binding.ivBtnBuyVip.setOnClickListener {
            viewModel.trackClick(StringDecoder.decode("", "")
            )
            // The video detail extra is optional. If it is absent or not a VideoDetailResponse,
            // the plain VipActivity launch is used. Both branches use 1041, so onActivityResult
            // handles either.
            val videoDetail = intent.getSerializableExtra(
                StringDecoder.decode("", "")
            )
            if (videoDetail is VideoDetailResponse) {
                VipActivity.launchWithVideo(
                    activity = this,
                    video = videoDetail,
                    requestCode = 1041,
                    origin = "",
                    position = ""
                )
            } else {
                VipActivity.launch(
                    activity = this,
                    origin = "",
                    position = "",
                    requestCode = 1041
                )
            }
        }
        binding.ivBtnBack.setOnClickListener {
            viewModel.trackClick(StringDecoder.decode("", "")
            )
            finish()
        }
        // The listener is still attached, but the button stays visible only when
        // isNewUserSubscribed returns true.
        if (!UserVipManager.isNewUserSubscribed()) {
            binding.ivBtnBuyVip.visibility = View.GONE
        }
    }

    /**
     * Lazy so that a single instance exists. initBackgroundVideo adds it only after the video file
     * is available, and addObserver then replays events up to the current state, so an already
     * resumed page gets ON_RESUME right away.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { source, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    val view = binding.vvBg
                    // suspend releases the player, and clearing the completion listener stops the
                    // restart loop set in initBackgroundVideo.
                    view.suspend()
                    view.setOnCompletionListener(null)
                }
                Lifecycle.Event.ON_RESUME -> {
                    val view = binding.vvBg
                    // statusCode holds the playback position in milliseconds saved on ON_PAUSE.
                    // For example, pausing at 4200 ms resumes from 4200 ms instead of from the
                    // start.
                    view.seekTo(viewModel.statusCode)
                    view.start()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    val view = binding.vvBg
                    viewModel.statusCode = view.currentPosition
                    view.pause()
                }
                else -> {

                }
            }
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

    /**
     * Only a 1041 result with RESULT_OK finishes this page, and it carries the VIP-style result
     * built with (false, true). Any other result leaves the page open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1041 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(false, true))
            finish()
        }
    }


    /**
     * Called from onAdClosed, and only the reward verification marks the ad as completed. The page
     * stays open and reloads the ad only when the reward is unverified and isAdInProgress reports
     * true. Otherwise it finishes with the ad-unlock result.
     */
    private fun finishWithAdResult() {
        val adDisplayState = adController?.getAdInfo()
        //广告没看完时提示并重新加载广告
        val isAdCompleted = adDisplayState?.isRewardVerified() == true
        if (!isAdCompleted && adState.isAdInProgress()) {
            ToastHelper.show(getString(com.quaronia.finevideo.R.string.ad_has_not_watch_finished_cannot_use), this)
            loadAd()
        } else {
            setResult(Activity.RESULT_OK, viewModel.buildResultIntent(true))
            finish()
        }
    }

    /**
     * The old loader is destroyed first, so only one set of callbacks writes adState. The state is
     * PREPARING while the loader is built and LOADING just before load.
     */
    private fun loadAd() {
        adController?.destroy()
        adState.state = AdState.PREPARING
        adController = AdLoader(
            context = this,
            request = AdRequest(
                productId = AdProductIdConst.babyPredictUnlockAdId
            ),
            config = AdConfig(),
            listener = object : AdCallbackListener {

                // A verified reward is recorded like a finished video, and both tips are removed.
                override fun onRewardVerified() {
                    adState.state = AdState.VIDEO_FINISHED
                    showSideTipView(isAdClosed = true)
                    showCenterTipView(isAdClosed = true)

                }

                // Both tips show while the ad is on screen. The center tip also removes itself
                // after 2500 ms.
                override fun onAdShowed() {
                    adState.state = AdState.SHOWED
                    showSideTipView()
                    showCenterTipView()
                }

                // SHOW_FAILED makes the next watch-ad tap rebuild the loader.
                override fun onAdShowFailed() {
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                }

                // Tips are removed before finishWithAdResult decides whether to finish or reload.
                override fun onAdClosed() {
                    adState.state = AdState.CLOSED
                    showSideTipView(isAdClosed = true)
                    showCenterTipView(isAdClosed = true)
                    finishWithAdResult()
                }

                override fun onVideoFinished() {
                    adState.state = AdState.VIDEO_FINISHED
                    showSideTipView(isAdClosed = true)
                    showCenterTipView(isAdClosed = true)

                }

                // This overload only clears the tips and leaves adState unchanged.
                override fun onAdShowFailed(error: AdError?) {
                    showSideTipView(isAdClosed = true)
                    showCenterTipView(isAdClosed = true)
                }

                // LOAD_FAILED makes the next watch-ad tap reload.
                override fun onAdFailed(message: String?) {
                    adState.state = AdState.LOAD_FAILED
                }

                override fun onAdLoaded() {
                    adState.state = AdState.LOADED
                }

                // isSkipped is written only here, and loadAd does not reset it.
                override fun onSkippedVideo() {
                    adState.isSkipped = true
                }

            }
        )
        adState.state = AdState.LOADING
        adController?.load()
    }

    /**
     * Copies the video asset into the app directory on the IO dispatcher when it is missing. If
     * the copy fails, the coroutine returns, so no observer is added and no video plays.
     */
    private fun initBackgroundVideo() {
        lifecycleScope.launch {
            var isExist =
                File(FileUtils.getDirPath() + File.separator + StringDecoder.decode("", "")).exists()
            if (isExist) {
                //文件存在了
            } else {
                withContext(Dispatchers.IO) {
                    isExist = ResourceUtils.copyFileFromAssets(
                        StringDecoder.decode("", ""),
                        FileUtils.getDirPath()
                    )
                }
            }
            if (!isExist) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                val videoView = binding.vvBg
                // The observer is added before the path is set. This lets a later pause save the
                // position and a resume seek back to it.
                lifecycle.addObserver(playerLifecycleObserver)
                videoView.setVideoPath(FileUtils.getDirPath() + File.separator + StringDecoder.decode("", ""))
                videoView.start()
                // Restarting on completion makes the background video loop until ON_DESTROY clears
                // this listener.
                videoView.setOnCompletionListener {
                    videoView.start()
                }
            }
        }
    }

    /**
     * @param isAdClosed 广告是否关闭
     */
    private fun showSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            // The same key is built for showing and removing, so the remove call on ad close
            // clears the tip that onAdShowed put up.
            val tipManagerKey =
                    this@BabyPredictVipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tipManagerKey)
            } else {
                TipViewManager.showSideTip(
                    StringDecoder.decode("", ""), tipManagerKey
                )
            }
        }
    }

    /**
     * Shows the center tip, then removes it after 2500 ms in the same coroutine. lifecycleScope
     * cancels that delay if the page is destroyed, so the delayed remove then does not run.
     */
    private fun showCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tipManagerKey =
                    this@BabyPredictVipOrAdUnLockPageActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tipManagerKey)
            } else {
                val params = TipViewFactory.createLayoutParams(this@BabyPredictVipOrAdUnLockPageActivity)
                val view =
                        TipViewFactory.createTipView(LayoutInflater.from(ActivityUtils.getTopActivity()), StringDecoder.decode("", ""))

                // 显示视图
                TipViewManager.show(tipManagerKey, view, params)
                delay(2500L)
                TipViewManager.remove(tipManagerKey)
            }
        }
    }

}
