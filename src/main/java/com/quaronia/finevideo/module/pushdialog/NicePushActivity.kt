/*
 * Shows a notice image pushed to the user and lets them either open the main screen or close it.
 * initView counts the display in preferences, stores a timestamp, loads the image from the session
 * and wires the two taps. afterInitView slides the notice container once its view has been laid
 * out. While the activity is paused, a ten-second timer finishes it; resuming cancels the timer,
 * and onDestroy cancels both the timer and the animation.
 */
package com.quaronia.finevideo.module.pushdialog

import android.animation.ObjectAnimator
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityNicePushBinding
import com.quaronia.finevideo.ui.activity.MainActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.DensityUtils
import unnamed.PreferenceStore
import unnamed.SessionManager
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.StringUtils2

class NicePushActivity : BaseVBActivity<ActivityNicePushBinding, ViewModel?>() {
    /**
     * Kept so onDestroy can drop listeners and cancel an animation that is still running.
     */
    private var mAnimator: ObjectAnimator? = null
    /**
     * Created in onPause and disposed in onResume and onDestroy, and before a new one replaces it,
     * so at most one close is pending.
     */
    private var closeTimer: Disposable? = null

    override fun initView() {
        TrackManager.trackEvent(StringDecoder.decode("", ""))
        //更新广告弹窗展示的次数和时间戳
        val count: Int = PreferenceStore.getInt(StringDecoder.decode("", ""), 0)
        // The counter defaults to 0, so the first display stores 1.
        PreferenceStore.putInt(StringDecoder.decode("", ""), count + 1)
        PreferenceStore.putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
        // With a blank URL nothing is loaded and ivNotice keeps whatever its layout gives it.
        if (StringUtils2.isNotEmpty(SessionManager.getNoticeImageUrl())) {
            Glide.with(this).load(SessionManager.getNoticeImageUrl()).into(binding.ivNotice)
        }
        binding.ivNotice.setOnClickListener {
            TrackManager.trackEvent(StringDecoder.decode("", ""))
            jumpToMain()
        }
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackEvent(StringDecoder.decode("", ""))
            finish()
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    override fun afterInitView() {
        // Posting defers the animation until after the layout pass has sized clNotice.
        binding.clNotice.post { startNoticeAnimation() }
    }

    private fun startNoticeAnimation() {
        // Animates the named float property of clNotice from 0 to minus 375 dp, converted to
        // pixels for this screen, over 1.5 seconds.
        mAnimator = ObjectAnimator.ofFloat(
            binding.clNotice, StringDecoder.decode("", ""), 0F, -DensityUtils.dp2px(375, this).toFloat()
        )
        mAnimator?.setDuration(1500L)
        mAnimator?.start()
    }

    fun jumpToMain() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""), true)
        })
        // Finishing removes the notice from the back stack, so Back from the main screen does not
        // return here.
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        mAnimator?.removeAllListeners()
        mAnimator?.cancel()
        closeTimer?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // Disposing first keeps repeated pauses from stacking several timers.
        closeTimer?.dispose()
        closeTimer = Observable.timer(10 * 1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                // The timer fires off the main thread's control, so it skips finish when the
                // activity is already closing.
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        closeTimer?.dispose()
    }
}
