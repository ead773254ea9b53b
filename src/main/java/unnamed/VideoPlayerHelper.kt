package unnamed

import android.media.MediaPlayer

/**
 * Holds the media player a page plays a video with, so that the page can free it when it closes.
 */
class VideoPlayerHelper(private val player: MediaPlayer) {
    fun release() {
        player.release()
    }
}
