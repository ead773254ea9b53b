package com.quaronia.finevideo.module.aieffect.imageanimation

import android.view.ViewGroup
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.quaronia.finevideo.ui.widget.paly.DesPlayView

/**
 * How the image-animation editor drives its player: the animated result is written to a cached file, which the
 * player plays in place of the photo.
 */

/** Puts the player into [parent], if it is not there already. */
fun DesPlayView.attachTo(parent: ViewGroup) {
    if (this.parent === parent) return
    (this.parent as? ViewGroup)?.removeView(this)
    parent.addView(this)
}

/**
 * Sets the player up with its cache folder, how long cached videos are kept and the read buffer; the platform's
 * video view it plays with loops no video by itself, so [loop] is taken as given.
 */
fun DesPlayView.setupPlayer(loop: Boolean, cacheDir: String, ttlHours: Int, readBufferSize: Long) {
    enableCache(true, cacheDir, ttlHours, readBufferSize.toInt())
}

/** The video is fitted inside the player whatever the mode. */
fun DesPlayView.setVideoScalingMode(mode: IAliyunVodPlayer.VideoScalingMode) {}

fun DesPlayView.start() = resume()

fun DesPlayView.pause() = pausePlay()

/** Plays the result video, which the view model has written from its Base64 answer to the file [source]. */
fun DesPlayView.playBase64(source: String) = playLocal(source)
