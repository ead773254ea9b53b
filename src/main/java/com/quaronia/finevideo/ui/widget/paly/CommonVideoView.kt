package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.VideoView

/**
 * A looping video of a local file or URL. With auto play it starts as soon as the video is prepared,
 * while [canPlay].
 */
class CommonVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var player: MediaPlayer? = null
    private var autoPlay = false
    private var mute = true

    /** False keeps auto play from starting the video, for instance while the page is not shown. */
    var canPlay = true

    val isPlaying: Boolean
        get() = videoView.isPlaying

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        videoView.setOnPreparedListener { mp ->
            player = mp
            mp.isLooping = true
            applyVolume()
            if (autoPlay && canPlay) play()
        }
    }

    fun setVideoPath(path: String) {
        videoView.setVideoPath(path)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setMuteMode(mute: Boolean) {
        this.mute = mute
        applyVolume()
    }

    fun play() {
        videoView.start()
    }

    fun pause() {
        videoView.pause()
    }

    fun release() {
        videoView.stopPlayback()
        player = null
    }

    private fun applyVolume() {
        val volume = if (mute) 0f else 1f
        player?.setVolume(volume, volume)
    }
}
