package com.quaronia.finevideo.http.bean

/** The play authorisation of a VOD video. */
class PlayResponse(val playAuth: String? = null, val videoMeta: VideoMeta = VideoMeta()) {
    class VideoMeta(val videoId: String = "")
}
