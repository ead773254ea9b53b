/*
 * Holds the signed-in user's login data for the mine screen. A cached user ID from UserVipManager
 * triggers a login request. On success the response is stored back in UserVipManager, posted to a
 * live data and announced on the EventBus. restoreSession shows the cached response at once and
 * then refreshes it from the network, while refreshIfStale requests again only when the time of
 * the last login call is judged expired.
 */
package com.quaronia.finevideo.module.mine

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
import unnamed.StringDecoder
import unnamed.UserVipManager

class MineVM : ViewModel() {

    /**
     * Writable only inside this class; observers get it through getProtectedLoginLiveData.
     */
    private val loginLiveData = UnPeekLiveData<LoginResponse>()

    var retryCount = 0
    /**
     * Set at the start of each login call, not on success, so a failed request still counts as
     * recent for refreshIfStale.
     */
    private var lastRequestTime = 0L

    fun loadCachedLogin() {
        val cachedUserId = UserVipManager.getUserId().orEmpty()
        if (cachedUserId.isNotEmpty()) {
            login(UserDeRequest(cachedUserId))
        } else {
            // 无缓存用户 ID 时推送 null
            loginLiveData.postValue(null)
        }
    }

    fun refreshIfStale() {
        if (DateTimeUtils.isExpired(lastRequestTime)) {
            loadCachedLogin()
        }
    }

    /** 直接查询用户登录状态 */
    fun isLoggedIn(): Boolean = UserVipManager.isVipActive()

    /** 是否需要登录 */
    fun needsLogin(): Boolean = !UserVipManager.isLoginTypeZero()

    /** 获取当前缓存的用户信息 */
    fun getCachedUser(): LoginResponse? = UserVipManager.getLoginResponse()

    fun login(userDeRequest: UserDeRequest) {
        lastRequestTime = System.currentTimeMillis()
        // Errors go to onLoginError, which leaves the live data and the stored response unchanged.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            userDeRequest,
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    val loginData = result.data
                    // Saved before posting, so getCachedUser returns the new data even if posting
                    // throws.
                    UserVipManager.saveLoginResponse(loginData)
                    try {
                        loginLiveData.postValue(loginData)
                    } catch (e: Exception) {
                        if (EnvConfig.isDebug()) ToastUtils.showShort("${StringDecoder.decode("", "")}${e.message}")
                    }
                    EventBus.getDefault().dispatch(EventMessage<Any>(10033))
                }
            }
        ) { onLoginError(it) }
    }

    fun restoreSession() {
        val cachedUser = getCachedUser()
        loginLiveData.postValue(cachedUser)
        val cachedUserId = UserVipManager.getUserId().orEmpty()
        if (cachedUserId.isNotEmpty()) {
            login(UserDeRequest(cachedUserId))
        }
    }

    private fun onLoginError(error: Throwable) {
        // 登录失败时忽略错误
    }

    fun getProtectedLoginLiveData(): ProtectedUnPeekLiveData<LoginResponse> = loginLiveData

}
