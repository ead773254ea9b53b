package com.quaronia.finevideo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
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
        RetrofitHelper.request<Unit>(
            "", AuthCodeRequestData(phone), null
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_network_error) }
    }

    /** 手机号验证码登录，成功后保存登录信息 */
    fun login(phone: String, code: String) {
        RetrofitHelper.request(
            "", LoginRequest(2, code, phone),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(result: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(result.data, true, true)
                    EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                    TrackManager.trackLogin(pageSource, false)
                    loginResult.value = result.data
                }
            }
        ) { errorMessage.value = it.message ?: StringUtils.getString(R.string.toast_login_faild) }
    }
}
