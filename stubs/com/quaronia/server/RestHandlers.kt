/*
 * Part of the backend stand-in (see FineServer): the requests of the remaining screens: the template rankings.
 * (The feedback types are ScreensHandlers', feedback submissions CatalogueHandlers'.)
 */
package com.quaronia.server

import com.google.gson.JsonObject

object RestHandlers {
    fun register(h: Handlers) {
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

    private fun id(template: JsonObject) = template.get("id").asString

    private const val RANK_SIZE = 20
}
