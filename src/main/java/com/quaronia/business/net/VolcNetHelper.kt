package com.quaronia.business.net

import com.google.gson.Gson
import com.quaronia.business.bean.VolcResponse
import unnamed.ErrorInfo

/**
 * The Volcengine visual services: photo conversion, face beautifying, cartoon styles and image animation, and the
 * error they report.
 */
object VolcNetHelper {
    private val gson = Gson()

    suspend fun requestConvertPhoto(imageBase64: String): VolcResponse =
        postService("Volc.convertPhoto", gson.toJson(mapOf("image_base64" to imageBase64)))

    suspend fun requestFacePretty(imageBase64: String): VolcResponse =
        postService("Volc.facePretty", gson.toJson(mapOf("image_base64" to imageBase64)))

    suspend fun requestJPCartoon(style: String, imageBase64: String): VolcResponse =
        postService("Volc.jpCartoon", gson.toJson(mapOf("style" to style, "image_base64" to imageBase64)))

    /** A short video animating the image (Base64); [type] is the kind of motion. */
    suspend fun requestImageAnimation(base64Stream: String, type: Int): VolcResponse =
        postService("Volc.imageAnimation", gson.toJson(mapOf("image_base64" to base64Stream, "type" to type)))

    /** A failed request, told to the user as [message]. */
    fun fromThrowable(throwable: Throwable, message: String) = ErrorInfo(throwable.toString(), message)
}
