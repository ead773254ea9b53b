/*
 * Part of the backend stand-in (see FineServer): the requests about the catalogue (home tabs, templates by
 * category, template details with the video templates' materials, and play authorisations) and what users do with
 * templates (collects, preview and make counts, feedback).
 */
package com.quaronia.server

import com.google.gson.JsonObject
import java.util.UUID

object CatalogueHandlers {
    fun register(h: Handlers) {
        h.on("BaseRequestData", "HttpResult<TagIconResponse>") { call -> mapOf("list" to call.catalogue.tabs) }
        h.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            val category = call.string("classify")?.takeIf { it.isNotEmpty() }
            val all = templates(call).filter { category == null || it.get("categoryId").asString == category }
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("page").coerceAtLeast(1) - 1) * size
            val page = all.drop(from).take(size).map { item(it) }
            val name = call.catalogue.templates.getAsJsonArray("categories").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == category }?.get("name")?.asString
            mapOf("videos" to listOf(mapOf("classifyName" to name, "name" to name, "videoTemplates" to page)),
                "isHasNext" to (from + size < all.size))
        }
        h.on("VideoDetailRequest", "HttpResult<VideoDetailResponse>") { call ->
            val template = template(call, call.string("id"))
            item(template).apply {
                addProperty("videoId", "vod-" + template.get("id").asString)
                addProperty("videoTemplateId", template.get("id").asString)
                addProperty("isCollect", call.state.userByToken(call.token)?.collects?.contains(template.get("id").asString) == true)
                if (template.get("templateType").asInt == 1) addProperty("materialUrl", material(call, template))
            }
        }
        h.on("PlayRequest", "HttpResult<PlayResponse>") { call ->
            val videoId = call.string("videoId") ?: throw ApiError(400, "no video")
            mapOf("playAuth" to "auth-" + UUID.nameUUIDFromBytes(videoId.toByteArray()), "videoMeta" to mapOf("videoId" to videoId))
        }
        // isCollect is the template's state on the page: 1 (collected) cancels the collect, 0 adds it
        h.on("CollectRequest") { call ->
            val id = template(call, call.string("videoId")).get("id").asString
            if (call.int("isCollect") == 1) call.user.collects.remove(id) else call.user.collects.add(id)
            null
        }
        h.on("AddPreviewNumRequest") { call ->
            call.state.previewCounts.merge(call.string("id").orEmpty(), 1, Int::plus)
            null
        }
        h.on("AddMakeNumRequest") { call ->
            val user = call.user
            if (call.body.get("useFreeUseMaterialTime")?.asBoolean == true) {
                if (user.freeMaterialNum <= 0) throw ApiError(2001, "no free material left")
                user.freeMaterialNum--
            }
            call.state.makeCounts.merge(call.string("templateId").orEmpty(), 1, Int::plus)
            null
        }
        h.on("FeedbackRequest") { call ->
            call.state.feedback += call.body.deepCopy().apply { addProperty("userId", call.user.id) }
            null
        }
    }

    private fun templates(call: Call) = call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }

    private fun template(call: Call, id: String?): JsonObject =
        templates(call).firstOrNull { it.get("id").asString == id } ?: throw ApiError(404, "no such template")

    /** A video template's material (the template's own data), stored with the server's objects: its URL. */
    private fun material(call: Call, template: JsonObject): String {
        val key = "materials/" + template.get("id").asString + ".json"
        call.state.objects.computeIfAbsent(key) { template.toString().toByteArray() }
        return call.server.objectUrl(key)
    }

    /** A template as lists show it (a VideoItem, list item type 1). */
    private fun item(template: JsonObject) = template.deepCopy().apply {
        remove("categoryId")
        addProperty("itemType", 1)
    }
}
