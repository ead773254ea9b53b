package com.quaronia.finevideo.module.preview

import com.quaronia.finevideo.ui.widget.paly.CommonVideoView

/** Plays the preview video again after the page comes back. */
internal fun CommonVideoView.resume() = play()

/** The preview video is not playing. */
internal fun CommonVideoView.isPaused(): Boolean = !isPlaying
