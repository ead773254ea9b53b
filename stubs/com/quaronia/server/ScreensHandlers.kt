/*
 * Part of the backend stand-in (see FineServer): the remaining screens' requests: the dictionary of feedback types,
 * read from data/screens.json.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

object ScreensHandlers {
    private val data: JsonObject by lazy {
        InputStreamReader(ScreensHandlers::class.java.getResourceAsStream("data/screens.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    fun register(h: Handlers) {
        h.on("FeedbackRequestList") { mapOf("dictList" to data.getAsJsonArray("feedbackTypes")) }
    }
}
