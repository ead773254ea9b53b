/*
 * Part of the backend stand-in (see FineServer): the requests of the cash campaign's double rewards, the daily
 * sign-in (its config, today's reward and its double) and the logout of the settings page.
 */
package com.quaronia.server

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object CashHandlers {
    /** One user's sign-in: the days signed in a row, the day of the last sign-in and of its double, the prize pool. */
    class SignState {
        var days = 0
        var lastDay = Long.MIN_VALUE
        var doubledDay = Long.MIN_VALUE
        var pool = 0.0
    }

    /** Sign-in state per user, and the cash reward types each user has doubled (keyed by server state and user). */
    private val signs = ConcurrentHashMap<String, SignState>()
    private val doubled = ConcurrentHashMap<String, MutableSet<Int>>()

    private fun money(value: Double) = String.format(Locale.US, "%.2f", value)

    fun register(h: Handlers) {
        // the double of an entry point's cash reward: only after that reward was claimed, and once
        h.on("NewUserCashDoubleRewardRequest", "HttpResult<NewUserCashRewardResponse>") { call ->
            val key = HomeHandlers.key(call)
            val type = call.int("type")
            if (HomeHandlers.claimed[key]?.contains(type) != true) throw ApiError(404, "reward not claimed")
            if (!doubled.computeIfAbsent(key) { ConcurrentHashMap.newKeySet() }.add(type)) {
                throw ApiError(409, "reward already doubled")
            }
            val rules = call.catalogue.rewards.getAsJsonObject("cash")
            val reward = rules.get("newUserMoney").asDouble
            val multiple = rules.get("doubleMultiple").asInt
            HomeHandlers.cash.merge(key, reward * (multiple - 1), Double::plus)
            mapOf("money" to money(reward * multiple))
        }
        h.on("BaseRequestData", "HttpResult<SignConfig>") { call -> signConfig(call, sign(call)) }
        // today's sign-in reward, or with double = 1 its double after a reward ad
        h.on("SignRewardRequest", "HttpResult<SignReward>") { call ->
            val state = sign(call)
            val today = call.state.today()
            if (call.int("double") == 1) {
                if (state.lastDay != today) throw ApiError(404, "not signed in today")
                if (state.doubledDay == today) throw ApiError(409, "already doubled today")
                state.doubledDay = today
            } else {
                if (state.lastDay == today) throw ApiError(409, "already signed in today")
                state.days = signedDays(call, state) + 1
                state.lastDay = today
                call.user.signedInDay = today
            }
            val reward = dayMoney(call, state.days)
            state.pool += reward
            mapOf("money" to money(reward))
        }
        // logout: the session ends; the answer names how the user had signed in
        h.on("BaseRequestData", "HttpResult<LogoutRespone>") { call ->
            val user = call.user
            user.token = ""
            mapOf("lastLoginType" to user.registerType)
        }
    }

    private fun sign(call: Call) = signs.computeIfAbsent(HomeHandlers.key(call)) { SignState() }

    /** The days signed in a row that still count today: none after a missed day or once a week is full. */
    private fun signedDays(call: Call, state: SignState): Int {
        val today = call.state.today()
        return when {
            state.lastDay == today -> state.days
            state.lastDay == today - 1 && state.days < 7 -> state.days
            else -> 0
        }
    }

    private fun dayMoney(call: Call, day: Int): Double =
        call.catalogue.rewards.getAsJsonArray("signIn").map { it.asJsonObject }
            .first { it.get("day").asInt == day }.get("money").asDouble

    private fun signConfig(call: Call, state: SignState): Map<String, Any?> {
        val days = call.catalogue.rewards.getAsJsonArray("signIn").map { it.asJsonObject }
            .associate { it.get("day").asInt to it.get("money").asString }
        return mapOf(
            "activityStatus" to 1,
            "firstDay" to days[1], "secondDay" to days[2], "thirdDay" to days[3], "fourthDay" to days[4],
            "fifthDay" to days[5], "sixthDay" to days[6], "seventhDay" to days[7],
            "signDay" to signedDays(call, state),
            "signMoney" to money(state.pool),
            "userStatus" to if (state.lastDay == call.state.today()) 0 else 1
        )
    }
}
