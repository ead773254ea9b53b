/*
 * Stand-in for the app's backend and its object storage (Aliyun OSS), which can't be had: a small HTTP server on
 * the loopback address. Its catalogue comes from the data files beside it (the data folder), its state (users, logins,
 * VIP orders, collects, counts, feedback, stored objects) lives in memory.
 *
 * The app's paths are hidden, so the server tells requests apart by the headers RetrofitHelper sends: the body's
 * class (X-Request-Type) and the answer type the app expects (X-Result-Type). Each request type has one handler,
 * registered in the handler file of its area (UserHandlers, CatalogueHandlers, AiEffectHandlers). The vision
 * services of the com.quaronia.business helpers name their service in X-Request-Type and are answered in the
 * vendor's shape.
 * Requests without X-Request-Type are object storage: PUT /bucket/key stores the body, GET /bucket/key reads it.
 *
 * Start: FineServer().start() in a test, or main(port) for the start command.
 */
package com.quaronia.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class FineServer(port: Int = 0) {
    val catalogue = Catalogue.load()
    val state = ServerState(catalogue)
    val handlers = Handlers()
    private val gson = Gson()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        UserHandlers.register(handlers)
        CatalogueHandlers.register(handlers)
        AiEffectHandlers.register(handlers)
        ScreensHandlers.register(handlers)
        HomeHandlers.register(handlers)
        TabsHandlers.register(handlers)
        CashHandlers.register(handlers)
        MakingHandlers.register(handlers, catalogue)
        VipHandlers.register(handlers)
        RestHandlers.register(handlers, state)
        ResultHandlers.register(handlers)
        MattingHandlers.register(handlers)
        ListHandlers.register(handlers, catalogue)
        VideoResultHandlers.register(handlers)
        http.createContext("/") { exchange ->
            try {
                serve(exchange)
            } finally {
                exchange.close()
            }
        }
        http.executor = Executors.newCachedThreadPool()
    }

    /** The address the app is pointed at (EnvConfig's server setting). */
    val url: String get() = "http://127.0.0.1:" + http.address.port

    fun start(): FineServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun serve(exchange: HttpExchange) {
        val request = exchange.requestHeaders.getFirst(REQUEST)
        if (request == null) {
            serveObject(exchange)
            return
        }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val call = Call(body, exchange.requestHeaders, state, catalogue, this, exchange.requestURI.path)
        val vendor = handlers.findVendor(request)
        if (vendor != null) {
            try {
                send(exchange, 200, "application/json", gson.toJson(vendor(call)).toByteArray())
            } catch (e: ApiError) {
                send(exchange, 400, "application/json", gson.toJson(mapOf("code" to e.code, "message" to e.message)).toByteArray())
            }
            return
        }
        val answer = exchange.requestHeaders.getFirst(RESULT)
        val handler = handlers.find(request, answer)
        val envelope = JsonObject()
        if (handler == null) {
            envelope.addProperty("code", 404)
            envelope.addProperty("message", "no handler for $request -> $answer")
        } else {
            try {
                envelope.addProperty("code", 0)
                envelope.addProperty("message", "")
                envelope.add("data", gson.toJsonTree(handler(call)))
            } catch (e: ApiError) {
                envelope.addProperty("code", e.code)
                envelope.addProperty("message", e.message)
            }
        }
        send(exchange, 200, "application/json", gson.toJson(envelope).toByteArray())
    }

    private fun serveObject(exchange: HttpExchange) {
        val key = exchange.requestURI.path.trimStart('/')
        when (exchange.requestMethod) {
            "PUT", "POST" -> {
                state.objects[key] = exchange.requestBody.readBytes()
                exchange.responseHeaders.add("ETag", "\"" + key.hashCode() + "\"")
                send(exchange, 200, "text/plain", ByteArray(0))
            }
            else -> {
                val bytes = state.objects[key]
                val range = Regex("bytes=(\\d+)-(\\d*)").matchEntire(exchange.requestHeaders.getFirst("Range").orEmpty())
                if (bytes == null) send(exchange, 404, "text/plain", ByteArray(0))
                else if (range == null) send(exchange, 200, "application/octet-stream", bytes)
                else {
                    // a range asked for (a downloader's first bytes, or a resumed download) comes as a part of the object
                    val from = range.groupValues[1].toInt()
                    val to = minOf(range.groupValues[2].toIntOrNull() ?: bytes.size, bytes.size - 1)
                    exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${bytes.size}")
                    send(exchange, 206, "application/octet-stream", bytes.copyOfRange(from, to + 1))
                }
            }
        }
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** The URL an object stored under [key] ("bucket/name") is read back from. */
    fun objectUrl(key: String) = "$url/$key"

    companion object {
        const val REQUEST = "X-Request-Type"
        const val RESULT = "X-Result-Type"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = FineServer(args.firstOrNull()?.toInt() ?: 0).start()
            println(server.url)
        }
    }
}
