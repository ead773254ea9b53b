/*
 * Request body carrying one string field, type, whose default value is produced at runtime by
 * StringDecoder.decode, alongside inherited BaseRequestData fields.
 */
package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

import com.quaronia.finevideo.http.header.BaseRequestData

import unnamed.StringDecoder

@Keep
class ImageMattingTopRequest(
    val type: String = StringDecoder.decode("", "")
) : BaseRequestData()
