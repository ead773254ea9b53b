/*
 * Part of the backend stand-in (see FineServer): the user's cloud creations. A creation is recorded each time the
 * signed-in user makes a template (AddMakeNumRequest, counted on by CatalogueHandlers' answer): its name is the
 * template's, its video file an object the server holds. The user lists them page by page (newest first, grouped
 * by day), deletes one, and asks where one downloads from (each such ask counts as a visit).
 */
package com.quaronia.server

import java.time.LocalDate
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object ResultHandlers {
    class Creation(val id: String, val userId: String, val templateId: String, val name: String, val day: LocalDate)

    private class Store {
        val ids = AtomicInteger(0)
        val creations = CopyOnWriteArrayList<Creation>()
        val visits = HashMap<String, Int>()
    }

    private val stores = WeakHashMap<ServerState, Store>()

    private fun store(call: Call): Store = synchronized(stores) { stores.getOrPut(call.state) { Store() } }

    private fun videoKey(creation: Creation) = "creations/" + creation.id + ".mp4"

    private fun bean(call: Call, creation: Creation) = mapOf(
        "id" to creation.id,
        "videoId" to "vod-" + creation.id,
        "coverUrl" to call.server.objectUrl("creations/" + creation.id + ".jpg"),
        "name" to creation.name,
        "progressState" to 2,
        "videoTemplateId" to creation.templateId
    )

    fun register(h: Handlers) {
        val countMake = h.find("AddMakeNumRequest", null)!!
        h.on("AddMakeNumRequest") { call ->
            val answer = countMake(call)
            val templateId = call.string("templateId").orEmpty()
            val template = call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == templateId }
            val store = store(call)
            val creation = Creation("w" + store.ids.incrementAndGet(), call.user.id, templateId,
                template?.get("name")?.asString ?: templateId, LocalDate.now())
            store.creations += creation
            call.state.objects[videoKey(creation)] = ("creation " + creation.id + " of template " + templateId).toByteArray()
            answer
        }
        h.on("UserVideoRequest", "HttpResult<VideosByDataResponse>") { call ->
            val user = call.user
            if (call.string("userId") != user.id) throw ApiError(403, "not your creations")
            val store = store(call)
            val mine = store.creations.filter { it.userId == user.id }.reversed()
            val size = call.int("pageSize").coerceAtLeast(1)
            val page = call.int("page").coerceAtLeast(1)
            val shown = mine.drop((page - 1) * size).take(size)
            mapOf(
                "videoCount" to mine.size,
                "visitCount" to synchronized(store.visits) { store.visits[user.id] ?: 0 },
                "currPage" to page,
                "isHasNext" to (page * size < mine.size),
                "videoList" to shown.groupBy { it.day }.map { (_, day) -> mapOf("videos" to day.map { bean(call, it) }) }
            )
        }
        h.on("MiVideoPresenter\$DeleteRequest") { call ->
            val user = call.user
            val store = store(call)
            val creation = store.creations.firstOrNull { it.id == call.string("id") && it.userId == user.id }
                ?: throw ApiError(404, "no such creation")
            store.creations.remove(creation)
            call.state.objects.remove(videoKey(creation))
            null
        }
        h.on("VideoDownLoadRequest", "HttpResult<VideoDownResponse>") { call ->
            val user = call.user
            val store = store(call)
            val creation = store.creations.firstOrNull { it.id == call.string("id") && it.userId == user.id }
                ?: throw ApiError(404, "no such creation")
            synchronized(store.visits) { store.visits.merge(user.id, 1, Int::plus) }
            mapOf("downloadUrl" to call.server.objectUrl(videoKey(creation)))
        }
    }
}
