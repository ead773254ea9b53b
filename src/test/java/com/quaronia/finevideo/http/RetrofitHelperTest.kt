package com.quaronia.finevideo.http

import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

    private var answer: Any? = null
    private var failure: Throwable? = null

    private fun callback() = object : ResponseCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            answer = result
        }
    }

    private val onFailure = Consumer<Throwable> { failure = it }

    @Test
    fun aRequestMakesTheRoundTripToTheServer() {
        RetrofitHelper.request("", LoginRequest(0), callback(), onFailure)
        val result = local.await { answer ?: failure?.let { throw it } } as HttpResult<*>

        val login = result.data as LoginResponse
        assertEquals(0, result.code)
        val user = local.server.state.users.getValue(login.userId!!)
        assertEquals(login.accessToken, user.token)
        assertEquals(0, login.vip)
    }

    @Test
    fun eachRequestCarriesTheStoredTokenAndUserId() {
        RetrofitHelper.request("", LoginRequest(0), callback(), onFailure)
        val login = (local.await { answer } as HttpResult<*>).data as LoginResponse
        answer = null

        RetrofitHelper.request("", UserDeRequest(login.userId), callback(), onFailure)
        assertEquals(401, (local.await { answer } as HttpResult<*>).code)
        answer = null

        PreferenceStore.putString(AppConstants.userTokenKey, login.accessToken)
        RetrofitHelper.request("", UserDeRequest(login.userId), callback(), onFailure)
        assertEquals(login.userId, ((local.await { answer } as HttpResult<*>).data as LoginResponse).userId)
    }

    @Test
    fun failuresReachTheErrorConsumer() {
        // a request the server has no handler for answers an error code, whose missing data makes the callback throw
        RetrofitHelper.request("", BaseRequestData(), object : ResponseCallback<HttpResult<LoginResponse>>() {
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                result.data.userId
            }
        }, onFailure)
        assertTrue(local.await { failure } is NullPointerException)
        failure = null

        local.server.stop()
        RetrofitHelper.request("", LoginRequest(0), callback(), onFailure)
        assertNotNull(local.await { failure })
    }
}
