/*
 * Wraps a VOD player in a frame, with a surface for its picture and a cover image stacked above
 * it. The surface callback gives the player its display once the surface exists. prepareAsync
 * starts loading, and the player's prepared and completion listeners hide and show the cover.
 * setCoverUrl makes the cover visible again and loads its image, and release stops the player and
 * brings the cover back. The other setters pass straight through to the player.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide

/**
 * The video a list plays in place of a template's cover: the VOD player takes the template's play authorisation;
 * the cover shows until the video is prepared and again once it has played to its end.
 */
class HomeListPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val player = AliyunVodPlayer(context)
    private val surfaceView = SurfaceView(context)
    private val coverView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The player has no display until the surface exists, and each new surface is
                // handed over here.
                player.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                player.surfaceChanged()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })
        // Added after the surface so it draws above it; hiding it is what reveals the video.
        addView(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Once the video is ready the cover goes, so the video's picture replaces it.
        player.setOnPreparedListener { coverView.visibility = View.GONE }
        // At the end of the video the cover comes back over the stopped picture.
        player.setOnCompletionListener { coverView.visibility = View.VISIBLE }
    }

    /** The source being played. */
    val playAuth: AliyunPlayAuth?
        get() = player.source

    fun setPlayingCache(enable: Boolean, saveDir: String, maxDuration: Int, maxSize: Long) {
        player.setPlayingCache(enable, saveDir, maxDuration, maxSize)
    }

    fun setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {
        player.setVideoScalingMode(mode)
    }

    fun setCoverUrl(url: String) {
        // Made visible first, since an earlier prepare may have hidden it.
        coverView.visibility = View.VISIBLE
        Glide.with(coverView).load(url).into(coverView)
    }

    fun setAutoPlay(autoPlay: Boolean) {
        player.setAutoPlay(autoPlay)
    }

    fun playWithAuth(auth: AliyunPlayAuth) {
        // Loads in the background; the cover stays until the prepared listener fires.
        player.prepareAsync(auth)
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun release() {
        player.release()
        // The cover shows again, as it did before playing.
        coverView.visibility = View.VISIBLE
    }
}
