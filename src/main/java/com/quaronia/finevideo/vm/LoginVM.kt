/*
 * Handles login by phone number and SMS code, plus binding or rebinding a phone to the account.
 * Each action sends one request through RetrofitHelper.request, and results reach the page through
 * LiveData. Every failure writes to the single errorMessage; when the exception has no message, a
 * string resource is used instead. A successful login or bind saves the returned LoginResponse
 * through UserVipManager and then dispatches EventMessage code 10002 on EventBus. The page sets
 * pageSource and clickSource and reads them back; only pageSource is passed on, to
 * TrackManager.trackLogin.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.BindAccountRequest
import unnamed.ApiConfig
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ResponseCallback
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * 手机号验证码登录：发送验证码、登录并保存登录信息
 */
class LoginVM : ViewModel() {

    /**
     * Shared by every request here, so login, code and bind failures all reach the page through
     * this one observer.
     */
    private val errorMessage = MutableLiveData<String>()
    private val loginResult = MutableLiveData<LoginResponse>()

    /** 页面来源（埋点页面名） */
    private var pageSource = ""

    /** 点击来源（埋点按钮名） */
    private var clickSource = ""

    fun setPageSource(source: String) {
        pageSource = source
    }

    fun getPageName() = pageSource

    fun setClickSource(source: String) {
        clickSource = source
    }

    fun getLoginButtonName() = clickSource

    /** 登录前须勾选用户协议 */
    fun isAgreementCheckEnabled() = true

    fun getErrorMessage(): LiveData<String> = errorMessage

    fun getLoginResult(): LiveData<LoginResponse> = loginResult

    /** 请求短信验证码 */
    fun sendVerifyCode(phone: String) {
        // The success callback is null, so this method sets no LiveData on success; only its error
        // lambda writes, into errorMessage.
        RetrofitHelper.request<Unit>(
            "", AuthCodeRequestData(phone), null
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_network_error) }
    }

    /** 手机号验证码登录，成功后保存登录信息 */
    fun login(phone: String, code: String) {
        RetrofitHelper.request(
            "", LoginRequest(2, code, phone),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                // Keep this order: the account is saved before the event goes out and before
                // loginResult is set, so observers of both react after the save call.
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(result.data, true, true)
                    EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                    // Sends whatever setPageSource last stored, so the page must set it before
                    // calling login.
                    TrackManager.trackLogin(pageSource, false)
                    loginResult.value = result.data
                }
            }
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_login_faild) }
    }

    /** 绑定或换绑手机号（绑定手机页） */
    private var rebind = false
    /**
     * Set only by sendCode on success, with the server's message text.
     */
    private val codeMessage = MutableLiveData<String>()
    private val bindResult = MutableLiveData<String>()

    /**
     * Only stores the flag for the page to read through isRebind; bind requests don't consult it.
     */
    fun setRebind(rebind: Boolean) {
        this.rebind = rebind
    }

    fun isRebind() = rebind

    fun sendCodeMessage(): LiveData<String> = codeMessage

    fun bindMessage(): LiveData<String> = bindResult

    /** 请求短信验证码，服务端的提示交给页面 */
    fun sendCode(phone: String) {
        RetrofitHelper.request(
            "", AuthCodeRequestData(phone),
            object : ResponseCallback<HttpResult<Unit>>() {
                override fun onSuccess(result: HttpResult<Unit>) {
                    // orEmpty turns a missing server message into an empty String, so observers
                    // never receive null.
                    codeMessage.value = result.message.orEmpty()
                }
            }
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_network_error) }
    }

    /**
     * bindPhone and rebindPhone differ only in the flag that bind puts into BindAccountRequest.
     */
    fun bindPhone(phone: String, code: String) = bind(phone, code, false)

    fun rebindPhone(phone: String, code: String) = bind(phone, code, true)

    /** 绑定成功后保存服务端返回的账号信息 */
    private fun bind(phone: String, code: String, rebind: Boolean) {
        // The rebind parameter shadows the field, so the request carries the argument, not the
        // value setRebind stored.
        RetrofitHelper.request(
            ApiConfig.bindAccountPath, BindAccountRequest(phone, code, rebind),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(result.data, true, true)
                    EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                    // Observers get a localized success text, not the server's data.
                    bindResult.value = StringUtils.getString(R.string.toast_bind_phone_success)
                }
            }
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_network_error) }
    }
}
