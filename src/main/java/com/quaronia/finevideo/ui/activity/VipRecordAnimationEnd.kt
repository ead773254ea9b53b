package com.quaronia.finevideo.ui.activity

import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ImageLoader
import unnamed.StringDecoder

/**
 * Either shows a random recent VIP record or moves the current one out,
 * then flips the state and restarts both record animators.
 */
internal suspend fun VipActivity.onRecordAnimationEnd(
    lamps: List<RecentVipRecordResponse.LampsBean>,
    viewBlockHeight: Int
) {
    alphaAnimator?.cancel()
    if (isAdWatched()) {
        val next = Random().nextInt(lamps.size)
        val lampsBean = lamps[next]
        ImageLoader.loadAvatarWithColor(
            this, lampsBean.userHeadUrl, binding.ivRecentVipRecordHead,
            isCircle = true,
            showBorder = false
        )
        binding.tvRecentVipRecordContent.text =
            lampsBean.userName.take(4) + "" + lampsBean.timeMinutes + StringDecoder.decode("", "")
        binding.tvRecentVipRecordRight.text = StringDecoder.decode("", "") + lampsBean.vipPackage
        binding.clRecentVipRecord.translationY = 0F
        slideAnimator?.setFloatValues(
            0f,
            viewBlockHeight.toFloat()
        )
        alphaAnimator?.setFloatValues(0f, 1f)
    } else {
        withContext(Dispatchers.Main) {
            awaitVipRecordDelay()
        }
        // Slide the shown record one more block up while fading it out
        val floatArrayOf = floatArrayOf(
            viewBlockHeight.toFloat(),
            viewBlockHeight.toFloat() * 2
        )
        slideAnimator?.setFloatValues(
            floatArrayOf[0], floatArrayOf[1]
        )

        alphaAnimator?.setFloatValues(1f, 0f)

    }
    setWatchedFlag(!isAdWatched())
    alphaAnimator?.start()
    slideAnimator?.start()
}
