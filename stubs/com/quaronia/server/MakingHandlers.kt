/*
 * Part of the backend stand-in (see FineServer): the catalogue of the template-making pages (face photo and video
 * templates, photo-sing templates, two-face templates and the two baby prediction templates), read from
 * data/making_templates.json and added to the catalogue, so that the catalogue's own requests (template lists,
 * details, play authorisations, collects, preview and make counts) answer for them too. The face fusion, face
 * detection and video jobs these pages ask for are the vision services of AiEffectHandlers.
 */
package com.quaronia.server

import com.google.gson.JsonParser
import java.io.InputStreamReader

object MakingHandlers {
    fun register(h: Handlers, catalogue: Catalogue) {
        val making = InputStreamReader(
            MakingHandlers::class.java.getResourceAsStream("data/making_templates.json")!!, Charsets.UTF_8
        ).use { JsonParser.parseReader(it).asJsonObject }
        catalogue.templates.getAsJsonArray("categories").addAll(making.getAsJsonArray("categories"))
        catalogue.templates.getAsJsonArray("templates").addAll(making.getAsJsonArray("templates"))
    }
}
