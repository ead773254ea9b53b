/*
 * Request body that adds one `type` field to the fields inherited from `BaseRequestData`; `@Keep`
 * stops shrinking from renaming it.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData
import unnamed.StringDecoder

@Keep
class ImageMattingCenterRequest(
    val type: String = StringDecoder.decode(
        "", ""
    )
) : BaseRequestData()
