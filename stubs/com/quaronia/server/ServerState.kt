/*
 * Part of the backend stand-in (see FineServer): what the server remembers, in memory.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Users and their logins (guest by device, phone by SMS code), VIP orders (a user is VIP only while a paid order
 * lasts), collects, make and preview counts, feedback, stored objects and video jobs (job id to the key of its video).
 */
class ServerState(private val catalogue: Catalogue) {
    class User(val id: String, val deviceId: String, var phone: String?, var registerType: Int, val registeredDay: Long) {
        var token = ""
        var vipUntil = 0L
        var freeMaterialNum = 0
        var signedInDay = -1L
        var drawsMade = 0
        val collects: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    class Order(val id: String, val userId: String, val plan: JsonObject) {
        @Volatile
        var paid = false
    }

    private val ids = AtomicInteger(10000)
    val users = ConcurrentHashMap<String, User>()
    val smsCodes = ConcurrentHashMap<String, String>()
    val orders = ConcurrentHashMap<String, Order>()
    val makeCounts = ConcurrentHashMap<String, Int>()
    val previewCounts = ConcurrentHashMap<String, Int>()
    val feedback = CopyOnWriteArrayList<JsonObject>()
    val objects = ConcurrentHashMap<String, ByteArray>()
    val videoJobs = ConcurrentHashMap<String, String>()
    /** Third-party accounts (platform:unionId) bound to users, by user id. */
    val thirdPartyAccounts = ConcurrentHashMap<String, String>()
    /** The profiles users edited (nickname, avatar, gender, region, description), by user id. */
    val profiles = ConcurrentHashMap<String, JsonObject>()

    fun today(): Long = LocalDate.now().toEpochDay()

    fun userByToken(token: String): User? = if (token.isEmpty()) null else users.values.firstOrNull { it.token == token }

    /** Signs in this device as a guest: the device's guest account, made on its first login. */
    fun guestLogin(deviceId: String): User {
        val user = users.values.firstOrNull { it.deviceId == deviceId && it.registerType == 0 } ?: newUser(deviceId, null, 0)
        user.token = UUID.randomUUID().toString()
        return user
    }

    /** Sends a login code to [phone] and returns it (what the SMS would carry). */
    fun sendCode(phone: String): String = (100000 + (Math.random() * 900000).toInt()).toString().also { smsCodes[phone] = it }

    /** Signs in [phone] with the code last sent to it; the phone's account is made on its first login. */
    fun phoneLogin(phone: String, code: String, deviceId: String): User {
        if (code.isEmpty() || smsCodes[phone] != code) throw ApiError(1001, "wrong code")
        smsCodes.remove(phone)
        val user = users.values.firstOrNull { it.phone == phone } ?: newUser(deviceId, phone, 2)
        user.token = UUID.randomUUID().toString()
        return user
    }

    private fun newUser(deviceId: String, phone: String?, registerType: Int): User {
        val user = User(ids.incrementAndGet().toString(), deviceId, phone, registerType, today())
        user.freeMaterialNum = catalogue.config.get("freeMaterialNum").asInt
        users[user.id] = user
        return user
    }

    /** An unpaid order of a VIP plan for [user]. */
    fun placeOrder(user: User, planId: String): Order {
        val plan = catalogue.vipPlans.map { it.asJsonObject }.firstOrNull { it.get("commodityId").asString == planId }
            ?: throw ApiError(404, "no such plan")
        return Order(UUID.randomUUID().toString(), user.id, plan).also { orders[it.id] = it }
    }

    /** The payment of an order arrived: its user is VIP for the plan's days more. */
    fun pay(orderId: String) {
        val order = orders[orderId] ?: throw ApiError(404, "no such order")
        if (order.paid) return
        order.paid = true
        val user = users.getValue(order.userId)
        val days = order.plan.get("days").asLong
        user.vipUntil = maxOf(user.vipUntil, System.currentTimeMillis()) + days * DAY
    }

    fun isVip(user: User) = user.vipUntil > System.currentTimeMillis()

    fun hasPaidOrder(user: User) = orders.values.any { it.userId == user.id && it.paid }

    companion object {
        const val DAY = 86_400_000L
    }
}
