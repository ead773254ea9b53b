package com.quaronia.finevideo.mvp.model.bean

/**
 * The lines of the activity marquee, as the server answers them.
 */
class ActivityMarqueeResponse(val list: List<String> = emptyList())
