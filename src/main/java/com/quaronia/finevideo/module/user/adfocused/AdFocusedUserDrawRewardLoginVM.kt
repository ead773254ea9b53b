/*
 * Holds the state of a phone-number login screen and sends verification-code and login requests
 * from viewModelScope on the IO dispatcher. loginPhone sets loginStep before the private login
 * builds the request, so the step is saved and tracked with the result. On success the response is
 * saved through UserVipManager, the step is written to PreferenceStore, event 10002 is dispatched,
 * and then loginResult is posted. Failures go to loginError or codeError. These are posted from
 * background threads for the screen to observe.
 */
package com.quaronia.finevideo.module.user.adfocused

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.StringUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AuthCodeRequestData
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.AdFocusedUserManager
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * 用户登录，发送验证码与手机号验证码登录
 */
class AdFocusedUserDrawRewardLoginVM : ViewModel() {

    /**
     * 手机号
     */
    var phone = StringDecoder.decode("", "")

    /**
     * 验证码
     */
    var authCode = StringDecoder.decode("", "")

    /**
     * 登录失败信息
     */
    val loginError = MutableLiveData<String?>()
    /**
     * Posted only after the response is saved and the event is dispatched, so observers see the
     * stored login state.
     */
    val loginResult = MutableLiveData<LoginResponse?>()
    val tipMessage = MutableLiveData<String>()
    val codeSent = MutableLiveData<String>()
    val codeError = MutableLiveData<String>()

    /** 协议是否已勾选 */
    var agreementChecked: Boolean = false

    var fromDrawReward: Boolean = false

    /**
     * 登录来源
     */
    var loginSource: Int = 0

    /**
     * Starts at -1 and is set to STEP_PHONE_LOGIN by loginPhone. Its value is stored and tracked
     * as a string, for example "2".
     */
    var loginStep = -1

    /** 登录页能否关闭：服务端要求弹出登录页时不能关闭 */
    val isCloseable: Boolean
        get() = !shouldShowLoginPop()

    /**
     * errorMessage and loginSuccess return the same LiveData objects as loginError and
     * loginResult, so observers of either name receive the same posts.
     */
    val errorMessage: MutableLiveData<String?>
        get() = loginError

    val loginSuccess: MutableLiveData<LoginResponse?>
        get() = loginResult

    /** 埋点位置 */
    private var trackPosition = ""

    fun setTrackPosition(position: String) {
        trackPosition = position
    }

    fun getSourcePage(): String = trackPosition

    fun sendCode(phone: String): Job = getCode(phone)

    /**
     * The parameter types select this public overload, not the private login(LoginRequest).
     */
    fun login(phone: String, code: String): Job = loginPhone(phone, code)

    fun loginPhone(phone: String, code: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Set before the request is built, because the success callback reads loginStep later.
            loginStep = STEP_PHONE_LOGIN
            login(LoginRequest(2, code, phone))
        }
    }

    /**
     * vipLoginPop=0 时返回 true，表示可以弹登录页
     */
    fun shouldShowLoginPop(): Boolean {
        // Returns false when no business info is stored, which makes isCloseable true. Only
        // vipLoginPop equal to 0 returns true.
        val businessInfo = AdFocusedUserManager.getBusinessInfoFromDisk()
        return businessInfo != null && businessInfo.vipLoginPop == 0
    }

    private fun login(loginRequest: LoginRequest): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                loginRequest,
                object : ResponseCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(response: HttpResult<LoginResponse>) {
                        // Success needs both code 0 and non-null data. A code of 0 with null data
                        // falls to the else branch.
                        if (response.code == 0 && response.data != null) {
                            UserVipManager.saveLoginResponse(response.data, true, true)
                            // Read after the response is saved. If the key is absent, the default
                            // of true counts the user as new.
                            val isNewUser = PreferenceStore.getBoolean(StringDecoder.decode("", ""), true)
                            PreferenceStore.putInt(StringDecoder.decode("", ""), loginStep)
                            EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                            loginResult.postValue(response.data!!)
                            TrackManager.trackLogin(loginStep.toString(), isNewUser)
                        } else {
                            // An empty message posts nothing, so the screen gets no error in that
                            // case.
                            if (StringUtils2.isNotEmpty(response.message)) {
                                loginError.postValue(response.message)
                                TrackManager.logError("${StringDecoder.decode("", "")}${response.message}")
                            }
                        }
                    }
                },
                {
                    // Request failures post a fixed localized message; the exception text goes
                    // only to the error log.
                    loginError.postValue(
                        StringUtils.getString(R.string.toast_login_faild)
                    )
                    TrackManager.logError("${StringDecoder.decode("", "")}${it.message ?: ""}")
                }
            )
        }
    }

    /**
     * APP请求验证码
     */
    fun getCode(phone: String): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                AuthCodeRequestData(phone),
                object : ResponseCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(response: HttpResult<LoginResponse>) {
                    }
                },
                {
                    // The error may be null here, so an empty string is posted and logged.
                    val errorMessage = it?.message ?: ""
                    codeError.postValue(errorMessage)
                    TrackManager.logError("${StringDecoder.decode("", "")}$errorMessage")
                }
            )
        }
    }

    /**
     * Of these, the shown code uses only STEP_PHONE_LOGIN, through loginStep.
     */
    companion object {
        const val STEP_IDLE = 0
        const val STEP_PHONE_LOGIN = 2
        const val STEP_3                                        = 3
        const val STEP_4                                        = 4
        const val STEP_5                                        = 5
    }

}
