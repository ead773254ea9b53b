/*
 * Starts the VIP screen's background video from the view model's path and keeps it looping.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View

internal fun setupBackgroundVideo(activity: VipActivity) {
    val vvBg = activity.binding.vvBg
    activity.lifecycle.addObserver(activity.playerObserverInstance)
    // VideoView播放视频
    vvBg.setVideoPath(activity.viewModel.getBackgroundPath())
    vvBg.start()
    // Starting again on each completion makes the video loop.
    vvBg.setOnCompletionListener {
        vvBg.start()
    }
    // The view is made visible 500 ms after playback begins.
    vvBg.postDelayed({
        vvBg.visibility = View.VISIBLE
    }, 500)
}
