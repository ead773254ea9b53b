/*
 * Part of the backend stand-in (see FineServer): the requests about the user, logins, VIP state, free material
 * uses, global config and the ad-focused user's business info and lucky wheel.
 */
package com.quaronia.server

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UserHandlers {
    fun register(h: Handlers) {
        h.on("LoginRequest", "HttpResult<LoginResponse>") { call ->
            val user = when (call.int("loginType")) {
                0 -> call.state.guestLogin(call.deviceId)
                2 -> call.state.phoneLogin(call.string("phone").orEmpty(), call.string("code").orEmpty(), call.deviceId)
                else -> throw ApiError(400, "unknown login type")
            }
            login(call, user)
        }
        h.on("AuthCodeRequestData") { call ->
            call.state.sendCode(call.string("phone")?.takeIf { it.isNotEmpty() } ?: throw ApiError(400, "no phone"))
            null
        }
        h.on("UserDeRequest", "HttpResult<LoginResponse>") { call ->
            val user = call.user
            if (call.string("userId") != user.id) throw ApiError(403, "not this user")
            login(call, user)
        }
        // the user's edited profile; the user's details answer it from then on
        h.on("UpdateUserRequest") { call ->
            val user = call.user
            if (call.string("nickname").isNullOrBlank()) throw ApiError(400, "no nickname")
            call.state.profiles[user.id] = call.body.deepCopy()
            login(call, user)
        }
        h.on("GetConfigRequest", "HttpResult<GetConfigResponse>") { call ->
            mapOf("value" to call.catalogue.config.getAsJsonObject("values").get(call.string("key").orEmpty())?.asString)
        }
        h.on("EnvConfig\$ConfigRequest", "HttpResult<EnvConfig\$Config>") { call ->
            call.catalogue.config.getAsJsonObject("launch")
        }
        // the daily flag: whether the user has signed in today
        h.on("BaseRequestData", "HttpResult<Boolean>") { call -> call.user.signedInDay == call.state.today() }
        h.on("BaseRequestData", "HttpResult<FancyConfigResponse>") { call ->
            call.catalogue.config.getAsJsonObject("fancy").deepCopy().apply {
                addProperty("newUserSubscriptionStatus", if (call.state.hasPaidOrder(call.user)) 1 else 0)
            }
        }
        h.on("BaseRequestData", "HttpResult<UnLockByWatchAdDirectlyResponse>") { call ->
            mapOf("userFreeMaterialNum" to call.user.freeMaterialNum)
        }
        // uses up one free material use
        h.on("BaseRequestData", "HttpResult<Unit>") { call ->
            val user = call.user
            if (user.freeMaterialNum <= 0) throw ApiError(2001, "no free material left")
            user.freeMaterialNum--
            null
        }
        h.on("BaseRequestData", "HttpResult<NewUserStatusBean>") { call ->
            mapOf("userStatus" to if (call.user.registeredDay == call.state.today()) 0 else 1)
        }
        h.on("BaseRequestData", "HttpResult<AdFocusedUserBusinessInfo>") { call ->
            val user = call.user
            val wheel = call.catalogue.rewards.getAsJsonObject("wheel")
            call.catalogue.rewards.getAsJsonObject("businessInfo").deepCopy().apply {
                addProperty("drawNum", wheel.get("totalDrawNum").asInt - user.drawsMade)
                addProperty("totalDrawNum", wheel.get("totalDrawNum").asInt)
                addProperty("freeUseMaterial", user.freeMaterialNum)
                addProperty("vipLoginPop", if (user.registerType == 0) 0 else 1)
                addProperty("adFocusedUser", !call.state.isVip(user))
            }
        }
        h.on("BaseRequestData", "HttpResult<AdFocusedUserActivityWheelConfig>") { call -> wheelConfig(call) }
    }

    /** The lucky wheel of the user: draws left, VIP draws still needed, and the reward the next draw wins. */
    private fun wheelConfig(call: Call): Map<String, Any?> {
        val user = call.user
        val wheel = call.catalogue.rewards.getAsJsonObject("wheel")
        val rewards = wheel.getAsJsonArray("rewards")
        val total = wheel.get("totalDrawNum").asInt
        return mapOf(
            "haveDrawVip" to if (call.state.isVip(user)) 1 else 0,
            "haveNeedVipNum" to wheel.get("vipNeedNum").asInt,
            "haveVipNum" to minOf(user.drawsMade, wheel.get("vipNeedNum").asInt),
            "remainDraw" to total - user.drawsMade,
            "totalDrawNum" to total,
            "freeUseMaterial" to user.freeMaterialNum,
            "newUserStatus" to if (user.registeredDay == call.state.today()) 0 else 1,
            "winConfigResponse" to rewards[user.drawsMade % rewards.size()],
            "lotteryResponses" to rewards
        )
    }

    /** The user as a login answers it: session token, profile and VIP state. */
    fun login(call: Call, user: ServerState.User): Map<String, Any?> {
        val vip = call.state.isVip(user)
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val profile = call.state.profiles[user.id]
        fun edited(name: String) = profile?.get(name)?.takeUnless { it.isJsonNull }?.asString
        return mapOf(
            "avatarUrl" to edited("avatarUrl"),
            "gender" to (edited("gender")?.toIntOrNull() ?: 0),
            "province" to edited("province"),
            "city" to edited("city"),
            "describe" to edited("describe"),
            "accessToken" to user.token,
            "userId" to user.id,
            "registerType" to user.registerType,
            "phone" to user.phone,
            "nickname" to (edited("nickname") ?: user.phone ?: "guest" + user.id),
            "vip" to if (vip) 1 else 0,
            "vipExpireTime" to if (vip) date.format(Date(user.vipUntil)) else null,
            "vipExpireDay" to if (vip) (user.vipUntil - System.currentTimeMillis() + ServerState.DAY - 1) / ServerState.DAY else 0L,
            "isAutoRenewal" to 0,
            "collectCount" to user.collects.size
        )
    }
}
