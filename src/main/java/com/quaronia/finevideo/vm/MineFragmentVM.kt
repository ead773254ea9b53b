/*
 * Loads the signed-in user's details for the mine screen and exposes them through read-only live
 * data. loadUserInfo and refreshUser both go through requestUserDetail, which stamps
 * lastRequestTime, saves the server response via UserVipManager and posts it. refreshIfExpired
 * uses that stamp to decide whether to request again. refreshUser first posts the cached login
 * response, so observers get data before the network replies.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.EnvConfig
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ResponseCallback
import unnamed.UserVipManager

class MineFragmentVM : ViewModel() {
    private val userLiveData = UnPeekLiveData<LoginResponse>()
    private var lastRequestTime = 0L
    var status = 0

    fun loadUserInfo() {
        val userId = UserVipManager.getUserId()
        if (!userId.isNullOrEmpty()) {
            val request = UserDeRequest(userId)
            requestUserDetail(request)
        } else {
            // With no user ID, observers receive null.
            userLiveData.postValue(null)
        }
    }

    fun refreshUser() {
        val cached = getCachedUser()
        userLiveData.postValue(cached)
        val userId = UserVipManager.getUserId()
        if (!userId.isNullOrEmpty()) {
            val request = UserDeRequest(userId)
            requestUserDetail(request)
        }
    }

    fun refreshIfExpired() {
        // The freshness check relies on lastRequestTime, which only requestUserDetail updates.
        if (DateTimeUtils.isExpired(lastRequestTime)) {
            loadUserInfo()
        }
    }

    private fun requestUserDetail(request: UserDeRequest) {
        // Stamped before the call is sent, so a request that fails still counts as recent for
        // refreshIfExpired.
        lastRequestTime = System.currentTimeMillis()
        val endAt = "nice-finevideo-service/api/user/detail"
        // The error callback is empty, so on failure the live data keeps its last value and
        // nothing is dispatched.
        RetrofitHelper.request(
            endAt, request,
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    val loginResponse = result.data
                    // Saved before posting, so by the time observers run, getCachedUser already
                    // returns the new data.
                    UserVipManager.saveLoginResponse(loginResponse)
                    try {
                        userLiveData.postValue(loginResponse)
                    } catch (e: Exception) {
                        if (EnvConfig.isDebug()) {
                            ToastUtils.showShort("MineVM 用户信息获取失败, e: ${e.message}")
                        }
                    }
                    // Dispatched after every successful response, even when posting threw.
                    EventBus.getDefault().dispatch(EventMessage<Any>(10033))
                }
            }, { })
    }

    fun getCachedUser(): LoginResponse? {
        return UserVipManager.getLoginResponse()
    }

    fun isLoggedIn(): Boolean {
        return UserVipManager.isVipActive()
    }

    fun isLoggedOut(): Boolean {
        return !UserVipManager.isLoginTypeZero()
    }

    /**
     * Exposes the private live data as its protected type, so callers can observe it but not post
     * to it.
     */
    fun getUserInfoLiveData(): ProtectedUnPeekLiveData<LoginResponse> {
        return userLiveData
    }
}
