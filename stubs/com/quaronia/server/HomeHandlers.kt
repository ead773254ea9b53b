/*
 * Part of the backend stand-in (see FineServer): the requests of the start and the home screen: the cash
 * campaign's config, its entry-point rewards and the recent-VIP ticker; the banners of the widget and the pinned
 * notification (by banner type), the new-version check and the text fonts. Their data is in data/home.json.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap

object HomeHandlers {
    /** Cash earned per user, and the reward types each user has claimed (keyed by server state and user). */
    internal val cash = ConcurrentHashMap<String, Double>()
    internal val claimed = ConcurrentHashMap<String, MutableSet<Int>>()

    internal fun key(call: Call) = "${System.identityHashCode(call.state)}:${call.user.id}"

    /** The home data: banners by type, the latest version, the fonts. */
    private val home: JsonObject by lazy {
        InputStreamReader(HomeHandlers::class.java.getResourceAsStream("data/home.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonObject
        }
    }

    /** A path of the data made an address on this server. */
    private fun address(call: Call, path: String) = if (path.startsWith("/")) call.server.url + path else path

    fun register(h: Handlers) {
        h.on("BaseRequestData", "HttpResult<NewUserCashActivityConfig>") { call ->
            val rules = call.catalogue.rewards.getAsJsonObject("cash")
            val done = claimed[key(call)]?.size ?: 0
            // the home screen's welcome cash (reward type 1): 1 once the user has had it
            val welcomed = claimed[key(call)]?.contains(1) == true
            mapOf(
                "indexCashStatus" to if (welcomed) 1 else 0, "materialCashStatus" to 1, "taskCash" to rules.get("withdrawTarget").asDouble,
                "taskTargetNum" to 8, "userCashMoney" to (cash[key(call)] ?: 0.0), "userCompleteTaskNum" to done,
                "userStatus" to 1, "userDesktopUnloadToolCashStatus" to 1, "userLevitatedSphereCashStatus" to 1,
                "userFixedPushCashStatus" to 1, "userDesktopPushPopWindowCashStatus" to 1, "userMsgPushCashStatus" to 1,
            )
        }
        h.on("NewUserCashRewardTypeRequest", "HttpResult<NewUserCashRewardResponse>") { call ->
            val type = call.int("type")
            if (!claimed.computeIfAbsent(key(call)) { ConcurrentHashMap.newKeySet() }.add(type)) {
                throw ApiError(409, "reward already claimed")
            }
            val money = call.catalogue.rewards.getAsJsonObject("cash").get("newUserMoney").asString
            cash.merge(key(call), money.toDouble(), Double::plus)
            mapOf("money" to money)
        }
        h.on("BaseRequestData", "HttpResult<RecentVipRecordResponse>") { call ->
            val lamps = call.state.orders.values.filter { it.paid }.mapNotNull { call.state.users[it.userId] }
                .map { mapOf("userName" to (it.phone ?: it.id), "timeMinutes" to 1) }
            mapOf("lamps" to lamps)
        }
    
        // the banners of one type (52: the home-screen widget, 55: the pinned notification, 56: the big-picture
        // notification's background), in their order; a type without banners has none
        h.on("SpecialEffectTopBannerRequest", "HttpResult<List<SpecialEffectTopBannerConfig>>") { call ->
            val banners = home.getAsJsonObject("banners").getAsJsonArray(call.int("type").toString())
            banners?.map { it.asJsonObject.deepCopy() }.orEmpty().sortedBy { it.get("sort").asInt }.onEach {
                it.addProperty("type", call.int("type"))
                it.addProperty("backPicUrl", address(call, it.get("backPicUrl").asString))
            }
        }
        // a newer version is offered to the channels it is released on
        h.on("BaseRequestData", "HttpResult<CheckVersionResponse>") { call ->
            val latest = home.getAsJsonObject("latestVersion")
            val channel = call.channel
            val released = latest.getAsJsonArray("channels").any { it.asString == channel }
            if (!released) mapOf("isUpdateFlag" to false)
            else mapOf("isUpdateFlag" to true, "config" to mapOf(
                "downUrl" to address(call, latest.get("downUrl").asString),
                "versionName" to latest.get("versionName").asString, "size" to latest.get("size").asString,
                "apkMd5" to latest.get("apkMd5").asString, "forceUpdate" to latest.get("forceUpdate").asInt))
        }
        h.on("BaseRequestData", "HttpResult<TextFontResponse>") { call ->
            mapOf("fontInfoList" to home.getAsJsonArray("fonts").map { it.asJsonObject.deepCopy() }.onEach {
                it.addProperty("fontUrl", address(call, it.get("fontUrl").asString))
            })
        }
    }
}
