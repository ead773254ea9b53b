package com.quaronia.finevideo.common.ad

/**
 * Where one ad of a page is in its life: made, loading, loaded or failed, shown or failed to show, its video
 * watched to the end, closed, destroyed.
 */
enum class AdState {
    INITIALIZED,
    PREPARING,
    LOADING,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    VIDEO_FINISHED,
    CLOSED,
    DESTROYED
}
