/*
 * Part of the backend stand-in (see FineServer): the image-matting backgrounds. The matting tabs are the catalogue's
 * matting categories (TabsHandlers); a matting category's list, a background's detail and its collect are answered
 * here from the catalogue's matting templates and the backgrounds of data/matting.json. Each background brings its
 * pictures, drawn from its colour and stored with the server's objects: the background, a foreground frame laid
 * over the canvas and, where the data says so, a sample sticker. (The cut-out of the user's photo is the vision
 * service TC.segmentPortrait of AiEffectHandlers.)
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import javax.imageio.ImageIO

object MattingHandlers {
    /** The catalogue's category kind of image matting. */
    private const val MATTING = 4

    private const val WIDTH = 90
    private const val HEIGHT = 160

    private val data: JsonObject by lazy {
        InputStreamReader(MattingHandlers::class.java.getResourceAsStream("data/matting.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    fun register(h: Handlers) {
        val otherLists = h.find("VideoListRequest", "HttpResult<VideoListResponse>")
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val category = call.string("classify")
            val name = categoryName(call, category) ?: return@on otherLists?.invoke(call)
            val all = backgrounds(call).filter { it.get("categoryId").asString == category }
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("page").coerceAtLeast(1) - 1) * size
            val page = all.drop(from).take(size).map { item(call, it) }
            mapOf("videos" to listOf(mapOf("classifyName" to name, "name" to name, "videoTemplates" to page)),
                "isHasNext" to (from + size < all.size))
        }
        val otherDetails = h.find("VideoDetailRequest", "HttpResult<VideoDetailResponse>")
        h.on("VideoDetailRequest", "HttpResult<VideoDetailResponse>") { call ->
            val background = background(call, call.string("id")) ?: return@on otherDetails?.invoke(call)
            item(call, background).apply {
                addProperty("videoTemplateId", background.get("id").asString)
                addProperty("isCollect", call.state.userByToken(call.token)?.collects?.contains(background.get("id").asString) == true)
            }
        }
        // isCollect is the background's state on the page: 1 (collected) cancels the collect, 0 adds it
        val otherCollects = h.find("CollectRequest", null)
        h.on("CollectRequest") { call ->
            val id = background(call, call.string("videoId"))?.get("id")?.asString ?: return@on otherCollects?.invoke(call)
            if (call.int("isCollect") == 1) call.user.collects.remove(id) else call.user.collects.add(id)
            null
        }
    }

    /** The name of [category] when it is a matting category, else null. */
    private fun categoryName(call: Call, category: String?): String? =
        call.catalogue.templates.getAsJsonArray("categories").map { it.asJsonObject }
            .filter { it.get("type").asInt == MATTING }
            .firstOrNull { it.get("id").asString == category }?.get("name")?.asString

    /** The catalogue's matting templates, then the backgrounds of data/matting.json. */
    private fun backgrounds(call: Call): List<JsonObject> {
        val categories = call.catalogue.templates.getAsJsonArray("categories").map { it.asJsonObject }
            .filter { it.get("type").asInt == MATTING }.map { it.get("id").asString }.toSet()
        return call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }
            .filter { it.get("categoryId").asString in categories } +
            data.getAsJsonArray("backgrounds").map { it.asJsonObject }
    }

    private fun background(call: Call, id: String?): JsonObject? = backgrounds(call).firstOrNull { it.get("id").asString == id }

    /** A background as the lists show it (a VideoItem), its pictures stored under matting/<id>/. */
    private fun item(call: Call, background: JsonObject): JsonObject {
        val id = background.get("id").asString
        val color = background.get("color")?.asString?.let { Color.decode(it) } ?: Color(id.hashCode() and 0xFFFFFF)
        val pictures = mutableMapOf("background" to fill(color), "foreground" to frame(color.brighter()))
        if (background.get("sticker")?.asBoolean == true) pictures["sticker"] = sticker(color.darker())
        for ((name, image) in pictures) call.state.objects.computeIfAbsent("matting/$id/$name.png") { png(image) }
        fun url(name: String) = if (name in pictures) call.server.objectUrl("matting/$id/$name.png") else null
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("name", background.get("name").asString)
            addProperty("lockType", background.get("lockType").asInt)
            addProperty("templateLockType", background.get("lockType").asInt)
            addProperty("videoType", background.get("videoType")?.asInt ?: 3)
            addProperty("templateType", MATTING)
            addProperty("itemType", 1)
            addProperty("coverUrl", url("background"))
            addProperty("videoUrl", url("background"))
            addProperty("uiJsonUrl", url("foreground"))
            addProperty("extraJsonUrl", url("sticker"))
        }
    }

    private fun fill(color: Color) = BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB).apply {
        createGraphics().apply { this.color = color; fillRect(0, 0, WIDTH, HEIGHT); dispose() }
    }

    /** A frame four pixels wide round a clear middle. */
    private fun frame(color: Color) = BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB).apply {
        createGraphics().apply {
            this.color = color
            fillRect(0, 0, WIDTH, 4); fillRect(0, HEIGHT - 4, WIDTH, 4)
            fillRect(0, 0, 4, HEIGHT); fillRect(WIDTH - 4, 0, 4, HEIGHT)
            dispose()
        }
    }

    /** A sample figure: a head over a body, on clear. */
    private fun sticker(color: Color) = BufferedImage(40, 60, BufferedImage.TYPE_INT_ARGB).apply {
        createGraphics().apply { this.color = color; fillOval(10, 0, 20, 20); fillRect(5, 22, 30, 38); dispose() }
    }

    private fun png(image: BufferedImage): ByteArray = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
