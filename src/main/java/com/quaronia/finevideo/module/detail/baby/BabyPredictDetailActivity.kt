/*
 * Shows a screen with a looping background video and a pulsing start button that opens the edit
 * screen with the text this screen was launched with. The video is copied from the app's assets
 * into the cache directory on first use, then played, restarted each time it finishes, and paused
 * and resumed along with the activity lifecycle. The view model's index holds the playback
 * position between pause and resume. Clicks go through a fast-click filter and are reported to the
 * tracking helpers.
 */
package com.quaronia.finevideo.module.detail.baby

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictDetailBinding
import com.quaronia.finevideo.module.detail.baby.vm.BabyPredictDetailVM
import com.quaronia.finevideo.module.making.BabyPredictEditActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ClickFilter
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager

class BabyPredictDetailActivity : BaseVBActivity<ActivityBabyPredictDetailBinding, BabyPredictDetailVM>(),
    View.OnClickListener {

    companion object {
        /**
         * Puts the caller's content into the intent as an extra, which the start button later
         * reads back and forwards.
         */
        fun start(context: Context, content: String) {
            val intent = Intent()
                .putExtra(StringDecoder.decode("", ""), content)
            intent.setClass(context, BabyPredictDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Nullable because it is only built in startPulseAnimation; onDestroy cancels it so the
     * infinite animation stops with the screen.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * Runs the video setup, which copies and plays asynchronously, before the pulse animation
     * starts and the page-show event is tracked.
     */
    override fun initView() {
        UserVipManager.recordVisit()
        initBackgroundVideo()
        startPulseAnimation()
        TrackManager.trackPageShow(
            viewModel.prompt,
            "",
            TrackManager.trackInfo
        )
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivStartPredict.setOnClickListener(this)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Each animator goes from 0.95 to 1 in 300 ms, then plays back in reverse, repeating without
     * end. Both are started together in one set.
     */
    fun startPulseAnimation() {
        val firstPulse =
            ObjectAnimator.ofFloat(
                binding.ivStartPredict,
                StringDecoder.decode("", ""),
                0.95f,
                1f
            )
        firstPulse.repeatMode = ValueAnimator.REVERSE // 来回动画
        firstPulse.repeatCount = ObjectAnimator.INFINITE // 无限重复
        firstPulse.duration = 300 // 每个动画周期时长
        val secondPulse =
            ObjectAnimator.ofFloat(
                binding.ivStartPredict,
                StringDecoder.decode("", ""),
                0.95f,
                1f
            )
        secondPulse.repeatMode = ValueAnimator.REVERSE
        secondPulse.repeatCount = ObjectAnimator.INFINITE

        secondPulse.duration = 300
        animatorSet = AnimatorSet().apply {
            playTogether(firstPulse, secondPulse)
        }

        animatorSet?.start() // 最终启动组合动画
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Filtered fast clicks still reach the auto-track helper before returning, so every click
        // is reported whether or not it is acted on.
        if (ClickFilter.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {
                handleBack()
                TrackManager.trackClick(
                    viewModel.prompt,
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    TrackManager.trackInfo
                )
            }

            R.id.iv_start_predict -> {
                // Falls back to an empty string when the launching intent carries no such extra.
                BabyPredictEditActivity.start(this, intent.getStringExtra(StringDecoder.decode("", "")) ?: "")
                TrackManager.trackClick(
                    viewModel.prompt,
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    TrackManager.trackInfo
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Lazy, so the instance added in initBackgroundVideo is created once and is the same object on
     * every use.
     */
    val playerLifecycleObserver: LifecycleEventObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.apply {
                        // Restores the position saved on the last pause. On first play the index
                        // has not been set by this observer.
                        seekTo(viewModel.index)
                        start()
                    }

                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.apply {
                        // Saves the position before pausing so ON_RESUME can continue from the
                        // same frame.
                        viewModel.index = currentPosition
                        pause()
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.apply {
                        // Releases the player and drops the completion listener so it cannot
                        // restart playback after destroy.
                        suspend()
                        setOnCompletionListener(null)
                    }
                }
                else -> {}
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
    }

    fun initBackgroundVideo() {
        lifecycleScope.launch {
            val videoFile =
                FileUtils.getCacheDirPath() + File.separator + StringDecoder.decode("", "")
            // Reuses a copy already in the cache, so the asset copy runs only when the file is
            // missing.
            var videoExist = File(videoFile).exists()
            if (!videoExist) {
                // copy the bundled video out of the assets when it is not there yet
                withContext(Dispatchers.IO) {
                    // The copy's result replaces the flag, so a failed copy skips playback
                    // entirely.
                    videoExist = ResourceUtils.copyFileFromAssets(
                        StringDecoder.decode("", ""),
                        FileUtils.getCacheDirPath()
                    )
                }
            }
            if (videoExist) {
                withContext(Dispatchers.Main) {
                    binding.vvBg.apply {
                        // addObserver brings a new observer up to the lifecycle's current state,
                        // so on an already resumed screen the ON_RESUME branch seeks and starts
                        // right away.
                        lifecycle.addObserver(playerLifecycleObserver)
                        setVideoPath(FileUtils.getCacheDirPath() + File.separator + StringDecoder.decode("", ""))
                        start()
                        // Restarting on completion makes the background video loop.
                        setOnCompletionListener {
                            start()
                        }
                    }

                }
            }
        }
    }
}
