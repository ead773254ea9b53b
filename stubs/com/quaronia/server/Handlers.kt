/*
 * Part of the backend stand-in (see FineServer): the handler registry and what a handler gets to work with.
 */
package com.quaronia.server

import com.google.gson.JsonObject
import com.sun.net.httpserver.Headers

/** A business error: the server answers it as the envelope's code and message. */
class ApiError(val code: Int, message: String) : Exception(message)

/**
 * One request as a handler sees it: its JSON body, its head (token, device id), the path it was sent to and the
 * server's state and catalogue.
 */
class Call(val body: JsonObject, private val headers: Headers, val state: ServerState, val catalogue: Catalogue,
           val server: FineServer, val path: String = "") {
    val token: String get() = headers.getFirst("X-Token").orEmpty()
    val deviceId: String get() = headers.getFirst("X-Device-Id").orEmpty()
    val channel: String get() = headers.getFirst("X-Channel").orEmpty()

    /** The signed-in user the token names; a request without a valid token is refused. */
    val user: ServerState.User get() = state.userByToken(token) ?: throw ApiError(401, "not logged in")

    fun string(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }?.asString

    fun int(name: String): Int = body.get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0
}

/**
 * The handlers by request: the body's class name and the answer type the app expects, both without packages as
 * RetrofitHelper sends them ("GetConfigRequest", "HttpResult<GetConfigResponse>"). A handler registered for answer
 * "*" takes every answer type of its request, and requests sent without a callback.
 */
class Handlers {
    private val map = HashMap<String, (Call) -> Any?>()
    private val vendorMap = HashMap<String, (Call) -> Any?>()

    fun on(request: String, answer: String = "*", handler: (Call) -> Any?) {
        map["$request -> $answer"] = handler
    }

    fun find(request: String, answer: String?): ((Call) -> Any?)? = map["$request -> $answer"] ?: map["$request -> *"]

    /** A vision service of an outside vendor ("TC.fuseFace"): its answer is sent as it is, in the vendor's shape. */
    fun vendor(request: String, handler: (Call) -> Any?) {
        vendorMap[request] = handler
    }

    fun findVendor(request: String): ((Call) -> Any?)? = vendorMap[request]
}
