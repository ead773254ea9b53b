package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.cardview.widget.CardView
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.R

/**
 * The made video on the result page: a video of a local file with the app's watermark logo in its lower right
 * corner while the watermark is on. With auto play it starts as soon as it is prepared, as long as it may play.
 */
class WaterMarkVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private val markView = ImageView(context)
    private var autoPlay = false
    private var canPlay = true
    private var paused = false
    private var hasVideo = false

    /** How the video fills the view; the video keeps its aspect ratio inside the view either way. */
    var scalingMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT
        private set

    val isPlaying: Boolean
        get() = videoView.isPlaying

    /** Whether the watermark shows on the video. */
    val hasWaterMark: Boolean
        get() = markView.visibility == VISIBLE

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        markView.setImageResource(R.drawable.ic_video_mark_logo)
        markView.scaleType = ImageView.ScaleType.FIT_CENTER
        markView.visibility = GONE
        addView(markView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
        scalingMode = mode
    }

    /** The card the video sits in: the watermark keeps clear of its rounded corner. */
    fun setCardView(card: CardView) {
        val margin = card.radius.toInt()
        (markView.layoutParams as LayoutParams).setMargins(margin, margin, margin, margin)
        markView.requestLayout()
    }

    fun setVideoPath(path: String) {
        paused = false
        hasVideo = true
        videoView.setVideoPath(path)
        startIfAuto()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        startIfAuto()
    }

    // VideoView plays a video asked to start before it is prepared as soon as it is
    private fun startIfAuto() {
        if (autoPlay && canPlay && hasVideo && !paused) videoView.start()
    }

    /** The watermark's size on the video, in pixels. */
    fun setSize(width: Int, height: Int) {
        markView.layoutParams = (markView.layoutParams as LayoutParams).also {
            it.width = width
            it.height = height
        }
    }

    fun setWaterMark(show: Boolean) {
        markView.visibility = if (show) VISIBLE else GONE
    }

    /** False keeps the video from starting by itself, while the page is not shown. */
    fun setCanPlay(canPlay: Boolean) {
        this.canPlay = canPlay
        startIfAuto()
    }

    fun pause() {
        paused = true
        videoView.pause()
    }

    fun isPaused(): Boolean = paused

    /** Plays on a video that [pause] held. */
    fun resume() {
        if (!paused) return
        paused = false
        videoView.start()
    }

    fun release() {
        videoView.stopPlayback()
    }
}
