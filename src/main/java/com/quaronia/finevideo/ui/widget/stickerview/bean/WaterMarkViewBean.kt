package com.quaronia.finevideo.ui.widget.stickerview.bean

import java.io.Serializable

/** A watermark sticker: its kind and the text it shows. */
data class WaterMarkViewBean(val type: Int = 0, val content: String? = null) : Serializable
