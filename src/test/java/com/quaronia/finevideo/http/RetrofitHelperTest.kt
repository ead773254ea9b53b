/*
 * Sends requests through RetrofitHelper to the loopback server set up by the LocalServer rule, and
 * checks what reaches the success callback and the error consumer. Both write into fields that
 * each test reads back with await, which turns the main looper until the field is non-null. A test
 * that sends a second request resets failure to null first, so await waits for the new outcome
 * rather than returning the old one.
 */
package com.quaronia.finevideo.http

import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppConstants
import unnamed.PreferenceStore
import unnamed.ResponseCallback

@RunWith(RobolectricTestRunner::class)
class RetrofitHelperTest {
    @get:Rule
    val local = LocalServer()

    /**
     * Filled by the success callback and the error consumer respectively. They are read only
     * through local.await, since the callbacks run on the main looper.
     */
    private var answer: HttpResult<LoginResponse>? = null
    private var failure: Throwable? = null

    private val callback = object : ResponseCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            answer = result
        }
    }

    private val onFailure = Consumer<Throwable> { failure = it }

    @Test
    fun aRequestMakesTheRoundTripToTheServer() {
        RetrofitHelper.request("", LoginRequest(0), callback, onFailure)
        val login = local.await { answer }.data

        // The user id in the answer finds the server's own user record, whose token must equal the
        // one handed out. A fresh guest has vip 0.
        val user = local.server.state.users.getValue(login.userId!!)
        assertEquals(login.accessToken, user.token)
        assertEquals(0, login.vip)
    }

    @Test
    fun eachRequestCarriesTheStoredToken() {
        val login = local.guestLogin()

        RetrofitHelper.request("", UserDeRequest(login.userId), callback, onFailure)
        // No token has been stored yet, so the user request is refused with 401, which reaches the
        // consumer as an ApiException.
        assertEquals(401, (local.await { failure } as ApiException).code)

        // Once the token is stored under the key the helper reads, the same request succeeds and
        // returns the same user.
        PreferenceStore.putString(AppConstants.userTokenKey, login.accessToken)
        RetrofitHelper.request("", UserDeRequest(login.userId), callback, onFailure)
        assertEquals(login.userId, local.await { answer }.data.userId)
    }

    @Test
    fun refusalsFailedCallsAndThrowingCallbacksReachTheErrorConsumer() {
        // A bare BaseRequestData matches no route on the server, which answers 404.
        RetrofitHelper.request("", BaseRequestData(), callback, onFailure)
        assertEquals(404, (local.await { failure } as ApiException).code)

        failure = null
        // An exception thrown inside onSuccess is routed to the error consumer instead of
        // escaping.
        RetrofitHelper.request("", LoginRequest(0), object : ResponseCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) = throw IllegalStateException()
        }, onFailure)
        assertTrue(local.await { failure } is IllegalStateException)

        failure = null
        // After the server stops, the connection itself fails, so the consumer gets an IOException
        // rather than an ApiException.
        local.server.stop()
        RetrofitHelper.request("", LoginRequest(0), callback, onFailure)
        assertTrue(local.await { failure } is java.io.IOException)
    }
}
