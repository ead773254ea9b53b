/*
 * Sends the ids straight to the server when either one is known; otherwise it first signs in with
 * the platform. Any server answer, including an ApiException, reaches onLoginResult. onLoginFailed
 * gets 0 when there is no activity or the user cancels, 1 on a platform error and 2 on any other
 * request failure.
 */
package com.quaronia.finevideo.mvp.presenter

import android.app.Activity
import com.quaronia.finevideo.http.ApiException
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.ThirdPartyLoginRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.ApiConfig
import unnamed.LoginContract
import unnamed.ResponseCallback

/**
 * Third-party account login: with the account's ids when the page has them, otherwise after signing in with the
 * platform (Umeng); the server's answer goes to the page.
 */
class LoginPresenter : BasePresenter<LoginContract.LoginView>() {

    fun login(type: Int, unionId: String?, openId: String?, activity: Activity?, platform: SHARE_MEDIA) {
        // Either id alone is enough to skip the platform sign-in; the other may be null or empty.
        if (!unionId.isNullOrEmpty() || !openId.isNullOrEmpty()) {
            send(type, unionId, openId, platform)
            return
        }
        // An activity passed in wins; otherwise the attached view is used only when it is itself
        // an Activity.
        val host = activity ?: view as? Activity
        if (host == null) {
            view?.onLoginFailed(0)
            return
        }
        UMShareAPI.get(host).getPlatformInfo(host, platform, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {}

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // A key missing from the platform's data gives a null id, which is sent as it is.
                send(type, data["unionid"], data["openid"], platform)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
                view?.onLoginFailed(1)
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                view?.onLoginFailed(0)
            }
        })
    }

    /**
     * platform.name sends the enum constant's name, such as WEIXIN.
     */
    private fun send(type: Int, unionId: String?, openId: String?, platform: SHARE_MEDIA) {
        RetrofitHelper.request(
            ApiConfig.bindAccountPath,
            ThirdPartyLoginRequest(type, unionId, openId, platform.name),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    view?.onLoginResult(result.message.orEmpty(), result)
                }
            }
        ) { error ->
            if (error is ApiException) {
                // An ApiException still counts as a server answer: its code and message are
                // wrapped into an HttpResult with null data.
                view?.onLoginResult(error.message.orEmpty(), HttpResult(error.code, error.message, null))
            } else {
                view?.onLoginFailed(2)
            }
        }
    }
}
