/*
 * Part of the backend stand-in (see FineServer): the requests of the video result page. Its recommendations are
 * a VideoListRequest whose classify is the made template's id: the catalogue's other templates, those of the made
 * template's category first, a page at a time, with the operation items of data/videoresult.json after the first
 * page's templates (other classifies go on to the earlier answers). A template shared to a group
 * (SaveGroupRequest) is kept per user (or device) in memory.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object VideoResultHandlers {
    private val data: JsonObject by lazy {
        InputStreamReader(VideoResultHandlers::class.java.getResourceAsStream("data/videoresult.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    fun register(h: Handlers) {
        val groups = ConcurrentHashMap<String, MutableList<String>>()
        fun owner(call: Call) = call.state.userByToken(call.token)?.id ?: "device:" + call.deviceId

        val listPage = h.find("VideoListRequest", "HttpResult<VideoListResponse>")
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val templates = call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }
            val made = templates.firstOrNull { it.get("id").asString == call.string("classify") }
                ?: return@on listPage?.invoke(call)
            val category = made.get("categoryId").asString
            val others = templates.filter { it !== made }
                .sortedBy { if (it.get("categoryId").asString == category) 0 else 1 }
            val size = call.int("pageSize").coerceAtLeast(1)
            val page = call.int("page").coerceAtLeast(1)
            val from = (page - 1) * size
            val items = others.drop(from).take(size).map { template ->
                template.deepCopy().apply {
                    remove("categoryId")
                    addProperty("itemType", 1)
                }
            }.toMutableList()
            if (page == 1) items += data.getAsJsonArray("recommendOperations").map { it.asJsonObject }
            mapOf("videos" to listOf(mapOf("videoTemplates" to items)), "isHasNext" to (from + size < others.size))
        }
        h.on("SaveGroupRequest") { call ->
            groups.computeIfAbsent(owner(call)) { CopyOnWriteArrayList() }.add(call.string("templateId").orEmpty())
            null
        }
    }
}
