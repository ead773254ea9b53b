/*
 * Request body for the matting tabs; a no-argument construction sends templateType 1, type 24,
 * actionType 0, plus BaseRequestData's fields.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

import com.quaronia.finevideo.http.header.BaseRequestData

@Keep
class ImageMattingTabRequest(
    val templateType: Int = 1,
    val type: Int = 24,
    val actionType: Int = 0,
) : BaseRequestData()
