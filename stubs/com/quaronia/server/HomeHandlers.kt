/*
 * Part of the backend stand-in (see FineServer): the requests of the start and the home screen: the cash
 * campaign's config, its entry-point rewards and the recent-VIP ticker.
 */
package com.quaronia.server

import java.util.concurrent.ConcurrentHashMap

object HomeHandlers {
    /** Cash earned per user, and the reward types each user has claimed (keyed by server state and user). */
    internal val cash = ConcurrentHashMap<String, Double>()
    internal val claimed = ConcurrentHashMap<String, MutableSet<Int>>()

    internal fun key(call: Call) = "${System.identityHashCode(call.state)}:${call.user.id}"

    fun register(h: Handlers) {
        h.on("BaseRequestData", "HttpResult<NewUserCashActivityConfig>") { call ->
            val rules = call.catalogue.rewards.getAsJsonObject("cash")
            val done = claimed[key(call)]?.size ?: 0
            mapOf(
                "indexCashStatus" to 1, "materialCashStatus" to 1, "taskCash" to rules.get("withdrawTarget").asDouble,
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
    }
}
