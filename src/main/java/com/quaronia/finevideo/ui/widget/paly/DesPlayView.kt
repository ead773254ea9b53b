package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import com.aliyun.vodplayer.media.AliyunPlayAuth
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.VideoView
import com.bumptech.glide.Glide

/**
 * A video player with a cover picture, a top bar (back), a bottom bar (full-screen button) and a
 * thin progress line. The cover shows until the video is prepared.
 */
class DesPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class ScreenMode { Small, Full }

    /** The top bar; its back button runs the click listener. */
    class DesTopView(context: Context) : LinearLayout(context) {
        private val backButton = ImageView(context)

        init {
            addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        fun setClickListener(listener: () -> Unit) {
            backButton.setOnClickListener { listener() }
        }

        fun setTopBarVisible(visible: Boolean) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /** The bottom bar with the full-screen button. */
    class DesBottomView(context: Context) : LinearLayout(context) {
        val mFullStateBtn: ImageView? = ImageView(context)

        init {
            gravity = Gravity.END
            addView(mFullStateBtn)
        }
    }

    private val videoView = VideoView(context)
    private val coverView = ImageView(context)

    var mDesTopView: DesTopView? = DesTopView(context)
    var mBottomView: DesBottomView? = DesBottomView(context)
    var mBottomProgress: ProgressBar? = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    var mCurrentScreenMode = ScreenMode.Small
    var autoPlay = false

    var coverUrl: String? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) Glide.with(coverView).load(value).into(coverView)
        }

    val isPlaying: Boolean
        get() = videoView.isPlaying

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(mDesTopView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        addView(mBottomView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(mBottomProgress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        videoView.setOnPreparedListener {
            coverView.visibility = View.GONE
            mBottomProgress?.max = it.duration
            if (autoPlay) videoView.start()
        }
        videoView.setOnCompletionListener { mBottomProgress?.progress = mBottomProgress?.max ?: 0 }
    }

    /** The video is read straight from its source here, so there is no cache to set up. */
    fun enableCache(enable: Boolean, dir: String, maxDurationSeconds: Int, maxSizeMb: Int) {}

    /** The video reached by its play authorisation (VOD video id and auth): the source last set. */
    var playAuth: AliyunPlayAuth? = null
        private set

    /** Plays the video of [auth]: it counts as prepared at once and starts when auto play is on. */
    fun setAuth(auth: AliyunPlayAuth) {
        playAuth = auth
        coverView.visibility = View.GONE
        if (autoPlay) videoView.start()
    }

    fun playLocal(path: String?) {
        if (path == null) return
        coverView.visibility = View.VISIBLE
        videoView.setVideoPath(path)
    }

    fun pausePlay() {
        videoView.pause()
    }

    fun resume() {
        videoView.start()
    }

    fun release() {
        videoView.stopPlayback()
    }
}
