/*
 * Part of the backend stand-in (see FineServer): the requests of the remaining screens: the template rankings and
 * the expression (emoji) catalogue of data/emoji.json: a collection's sorts, and a sort's expressions as a page of
 * VideoListRequest (other categories go on to CatalogueHandlers' answer). Each expression's picture is a plain one
 * in a colour of its own, stored under the expression's coverUrl as the server starts.
 * (The feedback types are ScreensHandlers', feedback submissions CatalogueHandlers'.)
 * The result pages: the finish notice of a made template (the saved work's id) and the day's query of the user's
 * works (how many, and whether it is the first query of the day), kept per user (or device) in memory.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO

object RestHandlers {
    private val emoji: JsonObject by lazy {
        InputStreamReader(RestHandlers::class.java.getResourceAsStream("data/emoji.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    private fun collections() = emoji.getAsJsonArray("collections").map { it.asJsonObject }

    private fun sorts() = collections().flatMap { c -> c.getAsJsonArray("sorts").map { it.asJsonObject } }

    fun register(h: Handlers, state: ServerState) {
        for (expression in emoji.getAsJsonArray("expressions").map { it.asJsonObject }) {
            state.objects[expression.get("coverUrl").asString] = picture(expression)
        }
        val works = ConcurrentHashMap<String, MutableList<String>>()
        val queried = ConcurrentHashMap<String, Long>()
        fun owner(call: Call) = call.state.userByToken(call.token)?.id ?: "device:" + call.deviceId
        // a made template: the work is saved for its maker, and its id answered
        h.on("FinishNotifyRequest", "HttpResult<CompletedNotifyResponse>") { call ->
            val templateId = call.string("videoTemplateId").orEmpty()
            val list = works.computeIfAbsent(owner(call)) { CopyOnWriteArrayList() }
            list.add(templateId)
            mapOf("userWorkId" to owner(call) + "-" + list.size, "popupType" to null)
        }
        // the day's query of the user's works
        h.on("UserWorkQueryRequest", "HttpResult<UserWorkQueryResponse>") { call ->
            val key = owner(call) + "/" + call.string("type").orEmpty()
            val today = call.state.today()
            val first = queried.put(key, today) != today
            mapOf("workCount" to (works[owner(call)]?.size ?: 0), "firstToday" to first)
        }
        // the sorts of a collection; without a collection id, the sorts of every collection
        h.on("DiySortRequest", "HttpResult<DiySortResponse>") { call ->
            val id = call.string("categoryId").orEmpty()
            val sorts = if (id.isEmpty()) sorts() else collections().firstOrNull { it.get("id").asString == id }
                ?.getAsJsonArray("sorts")?.map { it.asJsonObject } ?: throw ApiError(404, "no such collection")
            mapOf("list" to sorts)
        }
        // a page of a sort's expressions; any other category is the templates' list
        val templatePage = h.find("VideoListRequest", "HttpResult<VideoListResponse>")!!
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val sort = sorts().firstOrNull { it.get("id").asString == call.string("classify") }
                ?: return@on templatePage(call)
            val all = emoji.getAsJsonArray("expressions").map { it.asJsonObject }
                .filter { it.get("sortId").asString == sort.get("id").asString }
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("page").coerceAtLeast(1) - 1) * size
            val page = all.drop(from).take(size).map { expression ->
                expression.deepCopy().apply {
                    remove("sortId")
                    addProperty("coverUrl", call.server.objectUrl(get("coverUrl").asString))
                    addProperty("itemType", 1)
                }
            }
            val name = sort.get("name").asString
            mapOf("videos" to listOf(mapOf("classifyName" to name, "name" to name, "videoTemplates" to page)),
                "isHasNext" to (from + size < all.size))
        }
        // A ranking: the templates by how often they were made, then previewed; the catalogue's order breaks ties.
        // The app's ranking kinds are hidden strings, so every kind is ranked the same way.
        h.on("RankListRequest", "HttpResult<RankListResponse>") { call ->
            val templates = call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }
            val ranked = templates.withIndex().sortedWith(compareByDescending<IndexedValue<JsonObject>> {
                call.state.makeCounts[id(it.value)] ?: 0
            }.thenByDescending { call.state.previewCounts[id(it.value)] ?: 0 }.thenBy { it.index })
            mapOf("list" to ranked.take(RANK_SIZE).map { (_, template) ->
                mapOf(
                    "id" to id(template),
                    "name" to template.get("name").asString,
                    "coverUrl" to template.get("coverUrl")?.asString,
                    "templateType" to template.get("templateType").asInt
                )
            })
        }
    }

    /** A plain picture of the expression's size. */
    private fun picture(expression: JsonObject): ByteArray {
        val (width, height) = expression.get("gifWidth").asInt to expression.get("gifHeight").asInt
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color(expression.get("id").asString.hashCode() and 0xFFFFFF)
            fillRect(0, 0, width, height)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun id(template: JsonObject) = template.get("id").asString

    private const val RANK_SIZE = 20
}
