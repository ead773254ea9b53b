/*
 * Describes one guide item: its on-screen box, image and text, with optional ring ad id, name and
 * GIF URL that default to empty.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/**
 * Only `text` is a `var`, so it is the one field that can change after construction; equality and
 * `copy` come from the data class.
 */
@Keep
data class ImageMattingGuidePosition(
    val left: Int,
    val top: Int,
    val width: Int,
    val height: Int,
    val imageUrl: String,
    var text: String,
    val ringAdId: String = "",
    val name: String = "",
    val gifUrl: String = "",
)
