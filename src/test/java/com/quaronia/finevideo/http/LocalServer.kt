package com.quaronia.finevideo.http

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.server.ApiError
import com.quaronia.server.FineServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import unnamed.EnvConfig
import unnamed.ResponseCallback
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the server replacement on the loopback address for a test and points the app at it.
 */
class LocalServer : ExternalResource() {
    lateinit var server: FineServer

    override fun before() {
        server = FineServer().start()
        System.setProperty(EnvConfig.SERVER_PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(EnvConfig.SERVER_PROPERTY)
        server.stop()
    }

    /** Runs the main looper until [value] gives an answer: callbacks arrive on the main thread. */
    fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(5)
        }
    }

    /**
     * As [await], letting the main looper's clock run too: a making waits out its job's estimated time before it
     * asks for the result.
     */
    fun <T> awaitRunning(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(5)
        }
    }

    /**
     * Scrolls [list] to its top and back to item [last] until [count] holds more than the items up to it: a list
     * asking again for a next page that failed.
     */
    fun awaitLoadMoreAgain(list: RecyclerView, last: Int, count: () -> Int) = await {
        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        list.scrollToPosition(last)
        count().takeIf { it > last + 1 }
    }

    /** The first request for page [page] of a template list fails; the answer tells whether it has failed yet. */
    fun failListPageOnce(page: Int): () -> Boolean {
        val listPage = server.handlers.find("VideoListRequest", "HttpResult<VideoListResponse>")!!
        val failed = AtomicBoolean()
        server.handlers.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            if (call.int("page") == page && failed.compareAndSet(false, true)) throw ApiError(500, "busy")
            listPage(call)
        }
        return failed::get
    }

    /** The pages of template lists asked for from now on, in order. */
    fun listPagesAsked(): List<Int> {
        val listPage = server.handlers.find("VideoListRequest", "HttpResult<VideoListResponse>")!!
        val asked = java.util.concurrent.CopyOnWriteArrayList<Int>()
        server.handlers.on("VideoListRequest", "HttpResult<VideoListResponse>") { call ->
            asked += call.int("page")
            listPage(call)
        }
        return asked
    }

    /** The user [userId] buys a week of VIP and the order is paid (the app learns of it when it asks again). */
    fun payVipWeek(userId: String) {
        server.state.pay(server.state.placeOrder(server.state.users.getValue(userId), "vip_week").id)
    }

    /** The result of a suspending call that waits for the server. */
    fun <T> call(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        return await { result }.getOrThrow()
    }

    /** Signs this device in as a guest, as the app does at its first start. */
    fun guestLogin(): LoginResponse = login(LoginRequest(0))

    /** Signs [phone] in with the SMS code the server sent it. */
    fun phoneLogin(phone: String): LoginResponse = login(LoginRequest(2, server.state.sendCode(phone), phone))

    private fun login(request: LoginRequest): LoginResponse {
        var login: LoginResponse? = null
        RetrofitHelper.request("", request, object : ResponseCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                login = result.data
            }
        })
        return await { login }
    }
}
