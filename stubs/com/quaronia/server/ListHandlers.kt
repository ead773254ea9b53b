/*
 * Part of the backend stand-in (see FineServer): the template list pages. The topics and their templates of
 * data/videolists.json join the catalogue (so that template details, collects and counts answer for them too). A
 * page of a topic's templates carries the topic's look (its picture, colour and description) and how often its
 * templates were made. Any other list goes on to the earlier answers.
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
            val topic = categories(call).firstOrNull { it.get("id").asString == classify && it.has("topicUrl") }
            if (topic != null) topicPage(call, topic, listPage(call)) else listPage(call)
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
}
