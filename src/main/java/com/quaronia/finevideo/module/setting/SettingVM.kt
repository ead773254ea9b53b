/*
 * Backs the settings screen. It exposes the cache size and a preference-backed switch, performs a
 * silent login, logs out and then logs back in silently, and checks for a newer version. Network
 * results are posted to UnPeekLiveData fields. The screen observes read-only
 * ProtectedUnPeekLiveData views of them. Logout's success path runs in viewModelScope, so it can
 * suspend on login() before reporting.
 */
package com.quaronia.finevideo.module.setting

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.UserVipManager

class SettingVM : ViewModel() {

    private val _versionLiveData = UnPeekLiveData<CheckVersionResponse>()
    val versionLiveData: ProtectedUnPeekLiveData<CheckVersionResponse>
        get() = _versionLiveData

    /**
     * Set to the same object that is posted, so callers can read the last result without
     * observing.
     */
    var latestVersion: CheckVersionResponse? = null

    //缓存
    var cacheSize: Long = FileUtils.getDirSize(File(FileUtils.getCacheDirPath()))


    //开关
    var switchEnabled: Boolean
        get() = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
        set(value) = PreferenceStore.putBoolean(
            StringDecoder.decode("", ""),
            value
        )

    /**
     * Resumes with true only after saving the login response, storing its registerType and
     * dispatching event 10002. A response without data resumes with false.
     */
    private class LoginSuccessCallback(private val continuation: Continuation<Boolean>) :
        ResponseCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(data: HttpResult<LoginResponse>) {
            // With null data, the continuation resumes with false and nothing is saved.
            val loginBean = data.data ?: return continuation.resume(false)
            UserVipManager.saveLoginResponse(loginBean, true, true)
            PreferenceStore.putInt(StringDecoder.decode("", ""), loginBean.registerType)
            EventBus.getDefault().dispatch(EventMessage<Any>(10002))
            continuation.resume(true)
        }

    }

    /**
     * Turns a request failure into false, so login() returns normally instead of throwing.
     */
    private class LoginErrorCallback<T>(private val continuation: Continuation<Boolean>) :

        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            // Resuming comes first, so the suspended caller is released even if printing fails.
            continuation.resume(false)
            t.printStackTrace()
        }
    }

    /**
     * 静默登录
     */
    suspend fun login(): Boolean =
        suspendCoroutine { continuation ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                LoginRequest(0),
                LoginSuccessCallback(continuation),
                LoginErrorCallback<Throwable>(continuation)
            )
        }

    //logout
    private val _logoutResult = UnPeekLiveData<Boolean>()
    val logoutResult: ProtectedUnPeekLiveData<Boolean>
        get() = _logoutResult


    /**
     * The activity is needed to remove the WeChat authorization through UMShareAPI.
     */
    fun logout(context: Activity) {

        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<LogoutRespone>>() {
                override fun onSuccess(data: HttpResult<LogoutRespone>) {
                    // A coroutine is required because login() suspends. Cancelling viewModelScope
                    // when the ViewModel is cleared abandons the remaining steps.
                    viewModelScope.launch {
                        // Order matters. Local login data and the WeChat authorization are cleared
                        // before the silent login, and business info is requested after it. The
                        // login result is ignored, so true is posted either way.
                        AppContext.instance.clearLoginData()
                        UMShareAPI.get(context)
                            .deleteOauth(context, SHARE_MEDIA.WEIXIN, null)
                        login()
                        AdFocusedUserManager.getBusinessInfo()
                        // Stores the lastLoginType carried by the logout response.
                        PreferenceStore.putInt(
                            StringDecoder.decode("", ""),
                            data.data.lastLoginType
                        )
                        // postValue is used because this coroutine is not guaranteed to run on the
                        // main thread.
                        _logoutResult.postValue(true)
                    }
                }
            },
            ::onLogoutError,

            )
    }

    private fun onLogoutError(t: Throwable) {
        // Any logout failure is reported as false, and local login data is left untouched.
        _logoutResult.postValue(false)
    }


    fun checkVersion() {
        RetrofitHelper.request(StringDecoder.decode("", ""), BaseRequestData(),
            object : ResponseCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    // A response without data posts nothing, so observers see no change and
                    // latestVersion keeps its previous value.
                    val versionData = data.data ?: return
                    latestVersion = versionData
                    _versionLiveData.postValue(versionData)
                }

            }, onFailure = ::printError)
    }

    companion object {
        /**
         * Version-check failures are only printed and are never delivered to the screen.
         */
        private fun printError(e: Throwable) {
            e.printStackTrace()
        }

    }


}
