/*
 * Part of the backend stand-in (see FineServer): the requests of the home screen's content tabs: the banners of the
 * effects tab's sub-tabs, the effects tab's categories, the photo studio's
 * and the image-matting tabs, the AI play-way icons, the AI effects of a category and the new materials. Banners and
 * icons come from data/tabs_content.json, categories and templates from the catalogue.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

object TabsHandlers {
    /** Category kinds of the catalogue: video effects, photo studio (face swap), AI effects, image matting. */
    private const val VIDEO = 1
    private const val PHOTO_STUDIO = 2
    private const val AI_EFFECT = 3
    private const val MATTING = 4

    /** The top banners of the effects tab's video sub-tab. */
    private const val VIDEO_TOP_PLACE = 44

    /** The places of the effects tab's sub-tabs: video, photo, play ways. */
    private val SUB_TAB_PLACES = setOf(VIDEO_TOP_PLACE, 46, 47)

    private val data: JsonObject by lazy {
        InputStreamReader(TabsHandlers::class.java.getResourceAsStream("data/tabs_content.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    fun register(h: Handlers) {
        // the effects tab's sub-tab places are served here; other places by the handler registered before
        val otherPlaces = h.find("SpecialEffectTopBannerRequest", "HttpResult<List<SpecialEffectTopBannerConfig>>")
        h.on("SpecialEffectTopBannerRequest", "HttpResult<List<SpecialEffectTopBannerConfig>>") { call ->
            val place = call.int("type")
            if (place in SUB_TAB_PLACES || otherPlaces == null) banners(place) else otherPlaces(call)
        }
        h.on("BaseRequestData", "HttpResult<SpecialEffectsResponse>") { call ->
            mapOf("activityList" to banners(VIDEO_TOP_PLACE), "classifyList" to categories(call, VIDEO).map {
                mapOf("id" to it.get("id").asString, "name" to it.get("name").asString, "type" to it.get("type").asInt,
                    "classifyUrl" to "")
            })
        }
        h.on("TemplatePhotoStudioTabListRequest", "HttpResult<TemplatePhotoStudioTabResponse>") { call ->
            categories(call, PHOTO_STUDIO).map { mapOf("id" to it.get("id").asString, "name" to it.get("name").asString) }
        }
        // filterStatu 1 keeps the icons that are tabs of their own
        h.on("TemplateTabRequest", "HttpResult<HomeResponse>") { call -> home(call.int("filterStatu") == 1) }
        h.on("BaseRequestData", "HttpResult<HomeResponse>") { home(false) }
        // a play-way tab's grid asks by its category (kind 0): that category's effects; a kind is answered by the AI
        // effects' own handler when it is registered
        val byKind = h.find("AIEffectClassifyInfoRequest", "HttpResult<List<AIEffectClassifyInfoItem>>")
        h.on("AIEffectClassifyInfoRequest", "HttpResult<List<AIEffectClassifyInfoItem>>") { call ->
            val kind = call.int("aiEffectType")
            val category = call.string("classifyId")?.takeIf { it.isNotEmpty() }
            if (byKind != null && (kind != 0 || category == null)) return@on byKind(call)
            val size = call.int("pageSize").coerceAtLeast(1)
            val from = (call.int("pageNum").coerceAtLeast(1) - 1) * size
            templates(call).filter { it.get("templateType").asInt == AI_EFFECT }
                .filter { category == null || it.get("categoryId").asString == category }
                .filter { kind == 0 || it.get("actionType")?.asInt == kind }
                .drop(from).take(size)
                .map {
                    mapOf("actionType" to (it.get("actionType")?.asInt ?: 0), "id" to it.get("id").asString,
                        "name" to it.get("name").asString, "bgUrl" to cover(call, it), "bgUrlSmall" to cover(call, it),
                        "lockType" to it.get("lockType").asInt, "classifyUrl" to it.get("categoryId").asString,
                        "itemType" to 1, "type" to AI_EFFECT, "itemType_2" to 0)
                }
        }
        h.on("ImageMattingTabRequest", "HttpResult<ImageMattingTabResponse>") { call ->
            categories(call, MATTING).map {
                mapOf("id" to it.get("id").asString, "name" to it.get("name").asString, "type" to call.int("type"),
                    "actionType" to call.int("actionType"), "channels" to "", "lockType" to 0, "needAd" to 0)
            }
        }
        // the new materials of a photo-studio category: its templates as a plain list
        h.on("VideoListRequest", "HttpResult<List<NewMaterialList>>") { call ->
            val category = call.string("classify")?.takeIf { it.isNotEmpty() }
            templates(call).filter { it.get("templateType").asInt == PHOTO_STUDIO }
                .filter { category == null || it.get("categoryId").asString == category }
                .map { mapOf("id" to it.get("id").asString, "name" to it.get("name").asString, "coverUrl" to cover(call, it)) }
        }
    }

    /** The banners of [place], in their order. */
    private fun banners(place: Int) = data.getAsJsonArray("banners").map { it.asJsonObject }
        .filter { it.get("place").asInt == place }
        .sortedBy { it.get("sort").asInt }
        .map { banner -> banner.deepCopy().apply { remove("place"); addProperty("type", place) } }

    private fun home(tabsOnly: Boolean) = mapOf(
        "bannerList" to data.getAsJsonArray("homeBanners"),
        "faceIconList" to data.getAsJsonArray("faceIcons").map { it.asJsonObject }
            .filter { !tabsOnly || it.get("tab").asBoolean }
            .map { icon -> icon.deepCopy().apply { remove("tab") } }
    )

    private fun categories(call: Call, kind: Int) = call.catalogue.templates.getAsJsonArray("categories")
        .map { it.asJsonObject }.filter { it.get("type").asInt == kind }

    private fun templates(call: Call) = call.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject }

    /** A template's cover, stored with the server's objects. */
    private fun cover(call: Call, template: JsonObject) = call.server.objectUrl("covers/" + template.get("id").asString + ".png")
}
