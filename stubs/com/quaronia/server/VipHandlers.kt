/*
 * Part of the backend stand-in (see FineServer): the requests of the VIP and account pages: binding a phone to the
 * signed-in account, binding a WeChat account to it, the VIP plans on offer, the VIP buyers' reviews of
 * data/vip_reviews.json and the lucky wheel's draws.
 */
package com.quaronia.server

import com.google.gson.JsonParser
import java.io.InputStreamReader

object VipHandlers {
    private val reviews by lazy {
        InputStreamReader(VipHandlers::class.java.getResourceAsStream("data/vip_reviews.json")!!, Charsets.UTF_8).use {
            JsonParser.parseReader(it).asJsonArray
        }
    }

    fun register(h: Handlers) {
        // the VIP plans on offer, as the plan pickers show them
        h.on("BaseRequestData", "HttpResult<VIPSubscribePlanResponse>") { call -> call.catalogue.vipPlans }
        // the VIP buyers' reviews
        h.on("BaseRequestData", "HttpResult<List<VipSubscribeEvaluationItem>>") { reviews }
        // binds (or, with rebind, replaces) the account's phone with the SMS code last sent to it
        h.on("BindAccountRequest", "HttpResult<LoginResponse>") { call ->
            val user = call.user
            val phone = call.string("phone").orEmpty()
            val code = call.string("code").orEmpty()
            val rebind = call.body.get("rebind")?.asBoolean ?: false
            if (code.isEmpty() || call.state.smsCodes[phone] != code) throw ApiError(1001, "wrong code")
            if (!rebind && user.phone != null) throw ApiError(1002, "a phone is bound already")
            if (call.state.users.values.any { it.phone == phone && it !== user }) throw ApiError(1003, "phone bound to another account")
            call.state.smsCodes.remove(phone)
            user.phone = phone
            user.registerType = 2
            UserHandlers.login(call, user)
        }
        // binds the third-party account (by its union id, else its open id) to the signed-in user; type 2 is a binding
        h.on("ThirdPartyLoginRequest", "HttpResult<LoginResponse>") { call ->
            val user = call.user
            if (call.int("loginType") != 2) throw ApiError(-1, "unknown login type")
            val id = call.string("unionId")?.takeIf { it.isNotEmpty() } ?: call.string("openId")?.takeIf { it.isNotEmpty() }
                ?: throw ApiError(-1, "no account")
            val key = call.string("platform").orEmpty() + ":" + id
            val owner = call.state.thirdPartyAccounts[key]
            if (owner != null && owner != user.id) throw ApiError(-1, "account bound to another user")
            call.state.thirdPartyAccounts[key] = user.id
            UserHandlers.login(call, user)
        }
        // one draw of the lucky wheel: the user's next reward (the one the wheel config announces); times cards add
        // free material uses. The doubled reward is asked with the same request and answer types (only its hidden
        // path differs), so every request is answered as a draw.
        h.on("BaseRequestData", "HttpResult<AdFocusedUserWheelReward>") { call ->
            val user = call.user
            val wheel = call.catalogue.rewards.getAsJsonObject("wheel")
            val rewards = wheel.getAsJsonArray("rewards")
            val total = wheel.get("totalDrawNum").asInt
            if (user.drawsMade >= total) throw ApiError(3001, "no draws left today")
            val reward = rewards[user.drawsMade % rewards.size()].asJsonObject
            user.drawsMade++
            val type = reward.get("type").asInt
            val cards = when (type) { 3 -> 1; 4 -> 2; 5 -> 3; else -> 0 }
            user.freeMaterialNum += cards
            mapOf(
                "awardNum" to cards,
                "havaDouble" to if (cards > 0) 1 else 0,
                "remainNum" to total - user.drawsMade,
                "vipDay" to (reward.get("configValue")?.asString?.toIntOrNull() ?: 0),
                "type" to type,
                "multiple" to call.catalogue.rewards.getAsJsonObject("cash").get("doubleMultiple").asInt
            )
        }
    }
}
