package com.quaronia.business.net

import com.google.gson.Gson
import com.quaronia.business.bean.BDImageResponse

/**
 * The Baidu image style service.
 */
object BDNetHelper {
    private val gson = Gson()

    /** The image (Base64) in [style]. */
    suspend fun requestImage(imageBase64: String, style: String): BDImageResponse =
        postService("BD.styleTrans", gson.toJson(mapOf("image" to imageBase64, "option" to style)))
}
