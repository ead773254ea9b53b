/*
 * Part of the backend stand-in (see FineServer): the styles of each AI effect (data/aieffects.json), and the vision
 * services behind the com.quaronia.business helpers (Tencent Cloud, Volcengine, Baidu). No such service can be had,
 * so each answers with a result derived from the uploaded image: the image with its colours turned by a key taken
 * from the service and its option. An image that can't be decoded is answered with the vendor's error.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.ByteArrayOutputStream
import java.awt.image.BufferedImage
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

object AiEffectHandlers {
    private val data: JsonObject by lazy {
        InputStreamReader(AiEffectHandlers::class.java.getResourceAsStream("data/aieffects.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    /** The styles of every AI effect, each with its effect type (actionType), lock type and style key (classifyUrl). */
    private val styles: List<JsonObject> by lazy { data.getAsJsonArray("styles").map { it.asJsonObject } }

    /** The hairstyles of the hairstyle categories (the styles of effect type 7), with their face-fusion models. */
    private val hairstyles: List<JsonObject> by lazy { data.getAsJsonArray("hairstyles").map { it.asJsonObject } }

    fun register(h: Handlers) {
        // the styles of one effect type, a page at a time (pageNum from 1); the home tab's lists of a category's
        // effects are answered by TabsHandlers, registered after this
        h.on("AIEffectClassifyInfoRequest", "HttpResult<List<AIEffectClassifyInfoItem>>") { call ->
            val type = call.int("aiEffectType")
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("pageNum").coerceAtLeast(1) - 1) * size
            styles.filter { it.get("actionType").asInt == type }.drop(from).take(size)
        }
        // a page of a hairstyle category's hairstyles; any other category is the templates' list
        val templatePage = h.find("VideoListRequest", "HttpResult<VideoListResponse>")
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val category = call.string("classify")
            val name = styles.firstOrNull { it.get("actionType").asInt == 7 && it.get("id").asString == category }
                ?.get("name")?.asString ?: return@on templatePage?.invoke(call)
            val all = hairstyles.filter { it.get("categoryId").asString == category }
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("page").coerceAtLeast(1) - 1) * size
            val page = all.drop(from).take(size).map { it.deepCopy().apply { remove("categoryId"); addProperty("itemType", 1) } }
            mapOf("videos" to listOf(mapOf("classifyName" to name, "name" to name, "videoTemplates" to page)),
                "isHasNext" to (from + size < all.size))
        }
        h.vendor("TC.service") { call ->
            val payload = call.body.getAsJsonObject("Payload")
            tcImage("resultImage", payload.get("Image")?.asString, call.string("Action") + payload.get("Option"))
        }
        h.vendor("TC.segmentPortrait") { call -> tcImage("resultImage", call.string("Image"), "segment") }
        h.vendor("TC.fuseFace") { call -> tcImage("fusedImage", firstFace(call), call.string("ModelId")) }
        h.vendor("TC.detectFace") { call ->
            val image = decode(call.string("Image")) ?: return@vendor tcError()
            val attributes = mapOf("age" to 18 + (image.width * 31 + image.height) % 50, "gender" to (image.width + image.height) % 101)
            tc(mapOf("faceInfos" to listOf(mapOf("faceAttributesInfo" to attributes))))
        }
        h.vendor("TC.submitVideoJob") { call ->
            val image = decode(firstFace(call)) ?: return@vendor tcError()
            val jobId = UUID.randomUUID().toString()
            val key = "jobs/$jobId.mp4"
            call.state.objects[key] = encode(turn(image, call.string("ModelId")))
            call.state.videoJobs[jobId] = key
            tc(mapOf("jobId" to jobId, "estimatedProcessTime" to 3))
        }
        h.vendor("TC.queryVideoJob") { call ->
            val key = call.state.videoJobs[call.string("JobId")]
                ?: return@vendor tc(mapOf("error" to mapOf("code" to "ResourceNotFound.JobNotExist", "message" to "no such job")))
            tc(mapOf("jobStatusCode" to 7, "videoJobOutput" to mapOf("videoUrl" to call.server.objectUrl(key))))
        }
        h.vendor("TC.cancelVideoJob") { call ->
            call.state.videoJobs.remove(call.string("JobId"))
            tc(emptyMap())
        }
        for (service in listOf("convertPhoto", "facePretty", "jpCartoon")) {
            h.vendor("Volc.$service") { call -> volc(call, "image", service + call.string("style")) }
        }
        h.vendor("Volc.imageAnimation") { call -> volc(call, "video", "animation" + call.int("type")) }
        h.vendor("BD.styleTrans") { call ->
            val image = decode(call.string("image"))
            val logId = System.nanoTime()
            if (image == null) mapOf("error_code" to 216201, "error_msg" to "image format error", "log_id" to logId)
            else mapOf("image" to base64(turn(image, call.string("option"))), "log_id" to logId)
        }
    }

    private fun firstFace(call: Call): String? =
        call.body.getAsJsonArray("MergeInfos")?.firstOrNull()?.asJsonObject?.get("Image")?.asString

    private fun tcImage(field: String, imageBase64: String?, key: String?): Map<String, Any?> {
        val image = decode(imageBase64) ?: return tcError()
        return tc(mapOf(field to base64(turn(image, key))))
    }

    private fun tc(response: Map<String, Any?>) = mapOf("response" to response + ("requestId" to UUID.randomUUID().toString()))

    private fun tcError() = tc(mapOf("error" to mapOf("code" to "FailedOperation.ImageDecodeFailed", "message" to "the image can't be decoded")))

    private fun volc(call: Call, field: String, key: String): Map<String, Any?> {
        val image = decode(call.string("image_base64")) ?: throw ApiError(50207, "the image can't be decoded")
        return mapOf(field to base64(turn(image, key)))
    }

    private fun decode(base64: String?): BufferedImage? = try {
        base64?.let { ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(it))) }
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The image with each pixel's colour turned by a key taken from [key]: the same input gives the same result. */
    fun turn(image: BufferedImage, key: String?): BufferedImage {
        val mask = (key.orEmpty().hashCode() and 0xFFFFFF) or 0x404040
        val result = BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until image.height) {
            for (x in 0 until image.width) {
                result.setRGB(x, y, image.getRGB(x, y) xor mask)
            }
        }
        return result
    }

    private fun encode(image: BufferedImage): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun base64(image: BufferedImage): String = Base64.getEncoder().encodeToString(encode(image))
}
