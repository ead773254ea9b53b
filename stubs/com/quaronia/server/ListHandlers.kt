/*
 * Part of the backend stand-in (see FineServer): the template list pages. The topics and their templates of
 * data/videolists.json join the catalogue (so that template details, collects and counts answer for them too). A
 * page of a topic's templates carries the topic's look (its picture, colour and description) and how often its
 * templates were made; a list asked for by a template's id is the templates recommended after making it: the other
 * templates of its category. Any other list goes on to the catalogue's answer.
 */
package com.quaronia.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

object ListHandlers {
    private val gson = Gson()

    fun register(h: Handlers, catalogue: Catalogue) {
        val lists = InputStreamReader(
            ListHandlers::class.java.getResourceAsStream("data/videolists.json")!!, Charsets.UTF_8
        ).use { JsonParser.parseReader(it).asJsonObject }
        catalogue.templates.getAsJsonArray("categories").addAll(lists.getAsJsonArray("categories"))
        catalogue.templates.getAsJsonArray("templates").addAll(lists.getAsJsonArray("templates"))

        val listPage = h.find("VideoListRequest", "HttpResult<VideoListResponse>")!!
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val classify = call.string("classify")
            val category = categories(call).firstOrNull { it.get("id").asString == classify }
            val template = templates(call).firstOrNull { it.get("id").asString == classify }
            when {
                category != null && category.has("topicUrl") -> topicPage(call, category, listPage(call))
                category == null && template != null -> recommended(call, template)
                else -> listPage(call)
            }
        }
    }

    private fun categories(call: Call) =
        call.catalogue.templates.getAsJsonArray("categories").map { it.asJsonObject }

    private fun templates(call: Call) =
        call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }

    /** The catalogue's page of the topic's templates, with the topic's look and its templates' make count. */
    private fun topicPage(call: Call, topic: JsonObject, page: Any?): JsonObject {
        val answer = gson.toJsonTree(page).asJsonObject
        val id = topic.get("id").asString
        val made = templates(call).filter { it.get("categoryId").asString == id }
            .sumOf { call.state.makeCounts[it.get("id").asString] ?: 0 }
        answer.getAsJsonArray("videos").map { it.asJsonObject }.forEach { group ->
            for (key in listOf("topicUrl", "topicColor", "describe")) group.add(key, topic.get(key))
            group.addProperty("count", made.toString())
        }
        return answer
    }

    /** A page of the other templates of [made]'s category. */
    private fun recommended(call: Call, made: JsonObject): Map<String, Any?> {
        val categoryId = made.get("categoryId").asString
        val all = templates(call).filter {
            it.get("categoryId").asString == categoryId && it.get("id").asString != made.get("id").asString
        }
        val size = call.int("pageSize").coerceAtLeast(1)
        val from = (call.int("page").coerceAtLeast(1) - 1) * size
        val page = all.drop(from).take(size).map { template ->
            template.deepCopy().apply {
                remove("categoryId")
                addProperty("itemType", 1)
            }
        }
        val name = categories(call).firstOrNull { it.get("id").asString == categoryId }?.get("name")?.asString
        return mapOf("videos" to listOf(mapOf("classifyName" to name, "name" to name, "videoTemplates" to page)),
            "isHasNext" to (from + size < all.size))
    }
}
