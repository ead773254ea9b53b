package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import unnamed.VideoSizeListener

/**
 * A template's video reached by its play authorisation (video id and auth from the backend) rather than by a
 * path. Once it has a source it counts as prepared; auto play starts it at once while [canPlay],
 * and tells the first-frame listener when it starts the first time.
 */
class AuthVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var autoPlay = false
    private var firstFrameListener: (() -> Unit)? = null
    private var sizeListener: VideoSizeListener? = null
    private var firstFrameShown = false
    private var pausedByPage = false

    /** The source being played: the authorisation last set. */
    var playAuth: AliyunPlayAuth? = null
        private set

    var muteMode = true
        private set

    var scalingMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
        private set

    /** Where the video may be cached, and for how long (seconds) and how big (MB). */
    var cacheDir: String? = null
        private set

    /** False keeps auto play from starting the video, for instance while the page is not shown. */
    var canPlay = true

    var isPlaying = false
        private set

    fun setMuteMode(mute: Boolean) {
        muteMode = mute
    }

    fun setMVideoSizeListener(listener: VideoSizeListener?) {
        sizeListener = listener
    }

    fun prepare(cacheEnabled: Boolean, cacheDir: String, maxSeconds: Int, maxSizeMb: Long) {
        this.cacheDir = if (cacheEnabled) cacheDir else null
    }

    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
        scalingMode = mode
    }

    fun setOnFirstFrameStartListener(listener: () -> Unit) {
        firstFrameListener = listener
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setPlayAuth(auth: AliyunPlayAuth) {
        playAuth = auth
        firstFrameShown = false
        isPlaying = false
        sizeListener?.onVideoSizeChanged(width, height)
        if (autoPlay && canPlay) play()
    }

    fun play() {
        if (playAuth == null) return
        isPlaying = true
        if (!firstFrameShown) {
            firstFrameShown = true
            firstFrameListener?.invoke()
        }
    }

    fun pause() {
        isPlaying = false
    }

    fun release() {
        isPlaying = false
        playAuth = null
    }

    /** The page went to the background: hold the video until it comes back. */
    fun onPause() {
        pausedByPage = isPlaying
        pause()
    }

    fun onResume() {
        if (pausedByPage) play()
        pausedByPage = false
    }

    fun onDestroy() = release()

    fun playWithAuth(auth: AliyunPlayAuth) = setPlayAuth(auth)

    fun startPlay() = play()

    fun pausePlay() = pause()

    fun resumePlay() = play()

    fun releasePlayer() = release()
}
