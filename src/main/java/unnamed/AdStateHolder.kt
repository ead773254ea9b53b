package unnamed

import com.quaronia.finevideo.common.ad.AdState

/**
 * The state a page keeps for one of its ads, and whether the user skipped its video.
 */
class AdStateHolder {
    var state: AdState? = null
    var isSkipped = false

    fun isVideoFinished(): Boolean = state == AdState.VIDEO_FINISHED

    /** An ad has been shown in this round (it may have been closed before its reward). */
    fun isAdInProgress(): Boolean =
        state == AdState.SHOWED || state == AdState.VIDEO_FINISHED || state == AdState.CLOSED
}
