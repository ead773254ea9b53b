/*
 * Part of the backend stand-in (see FineServer): its catalogue, read from the data files in data/.
 */
package com.quaronia.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader

/**
 * config: launch config, global config values, ad timing, free material uses; tabs: the home tabs; templates: the
 * categories and the templates of each kind; rewards: sign-in, cash and lucky-wheel rewards; vipPlans: what VIP costs.
 */
class Catalogue(
    val config: JsonObject,
    val tabs: JsonArray,
    val templates: JsonObject,
    val rewards: JsonObject,
    val vipPlans: JsonArray
) {
    companion object {
        fun load() = Catalogue(
            read("config.json").asJsonObject,
            read("tabs.json").asJsonArray,
            read("templates.json").asJsonObject,
            read("rewards.json").asJsonObject,
            read("vip_plans.json").asJsonArray
        )

        private fun read(name: String): JsonElement =
            InputStreamReader(Catalogue::class.java.getResourceAsStream("data/$name")!!, Charsets.UTF_8).use {
                JsonParser.parseReader(it)
            }
    }
}
