/*
 * Drives the splash screen's startup. setup() runs a fixed chain of network and manager calls on
 * the IO dispatcher, then posts TO_MAIN to splashPath. Retrofit requests become suspend functions:
 * each is wrapped in suspendCoroutine, and the continuation goes to a nested success callback and
 * to an error Consumer, either of which resumes it. Requests that setup() does not await
 * (bind-cancel config, widget banners, guest login) run in their own viewModelScope coroutines.
 * Results are shared through PreferenceStore under decoded keys and through loginLiveData,
 * bannerLiveData and splashPath for the UI.
 */
package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRequest
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.splash.SplashPath
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AbValueStore
import unnamed.AdFocusedUserManager
import unnamed.AppState
import unnamed.EventMessage
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.StartupTasks
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.StringUtils2
import unnamed.EventBus
import com.blankj.utilcode.util.AppUtils

class SplashVM : ViewModel() {

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
    }

    var hasLoggedIn = false

    var guestLogin = false

    var firstLaunch: Boolean = false

    var setupDone: Boolean = false
    var configLoaded: Boolean = false
    /**
     * Posted true by GuestLoginCallback on success and false by loginForGuest's error handler;
     * postValue is used because both run off the main thread.
     */
    val loginLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true only when the banner response holds at least four entries; nothing here ever
     * posts false.
     */
    val bannerLiveData = MutableLiveData<Boolean>()
    /**
     * Only this VM posts to it; observers get the read-only ProtectedUnPeekLiveData view through
     * splashPath.
     */
    private val splashPathLiveData = UnPeekLiveData<SplashPath>()
    val splashPath: ProtectedUnPeekLiveData<SplashPath>
        get() = splashPathLiveData



    /**
     * 设备登录
     */
    private suspend fun loginWithDevice(): Unit = suspendCoroutine {
        // Suspends setup() until LoginCallback or ResumeUnitOnError resumes it; both resume with
        // Unit, so a failed device login still lets startup continue.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            UserDeRequest(UserVipManager.getUserId()),
            LoginCallback(it),
            ResumeUnitOnError(it)
        )
    }

    /**
     * Called by setup() after fetchConfig has resumed and just before navigation.
     */
    private fun resetUserState() {
        UserVipManager.fetchConfig()
        StartupTasks.runAfterSetup()
    }

    private suspend fun fetchAbValue(): Boolean = suspendCoroutine {
        // Resumes true after AbValueCallback has stored the AB values, or false from
        // ResumeFalseOnError; setup() does not branch on the result.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(), AbValueCallback(it), ResumeFalseOnError(it)
        )
    }

    fun handleLaunchIntent(intent: Intent) {
        val cloneCid = intent.getStringExtra(StringDecoder.decode("", ""))
        val bind = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        val autoPush = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        // The clone id is tracked together with the bind extra (-1 when absent) and the current
        // time in seconds.
        if (StringUtils2.isNotEmpty(cloneCid)) {
            val now = DateTimeUtils.currentTimeSeconds()
            TrackManager.track(
                StringDecoder.decode("", ""),
                cloneCid ?: "", bind, null, now
            )
        }
        // An auto-push launch records two fixed events, passing -1 for both numeric fields.
        if (autoPush) {
            TrackManager.track(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), -1, null, -1
            )
            TrackManager.track(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), -1, null, -1
            )
        }
    }

    private fun getBindAccountCancelConfig() = viewModelScope.launch(Dispatchers.IO) {
        // Runs in its own coroutine, so setup() does not wait for it; no error consumer is passed,
        // so the preference is written only on success.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            GetConfigRequest(StringDecoder.decode("", "")),
            BindCancelConfigCallback()
        )
    }

    fun getAppWidgetBannerList() = viewModelScope.launch(Dispatchers.IO) {
        // In audit mode no request is made and bannerLiveData is not posted.
        if (!AppState.isAuditMode()) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                SpecialEffectTopBannerRequest(52),
                BannerListCallback(this@SplashVM)
            )
        }
    }

    fun loginForGuest() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            LoginRequest(0), GuestLoginCallback(this@SplashVM)
        ) {
            // This trailing lambda is the error handler; posting false lets loginLiveData
            // observers learn that the guest login failed.
            loginLiveData.postValue(false)
        }
    }

    /**
     * 解析闪屏本地文件地址
     */
    fun splashFilePath(): String {
        // Joins FileUtils' root directory with a fixed decoded file name; hasSplashFile() checks
        // this same path.
        return FileUtils.getRootDir() + File.separator + StringDecoder.decode(
            "",
            ""
        )
    }

    private suspend fun navigateToMain() {
        // Uses postValue because setup() calls this from Dispatchers.IO.
        splashPathLiveData.postValue(SplashPath.TO_MAIN)
    }

    fun hasSplashFile(): Boolean = File(splashFilePath()).exists()


    private suspend fun fetchConfig(): Boolean = suspendCoroutine {
        // On failure, ErrorFlagConsumer sets a preference flag and resumes false.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            GetConfigRequest(StringDecoder.decode("", "")),
            ConfigCallback(it),
            ErrorFlagConsumer(it)
        )
    }

    fun setup() = viewModelScope.launch(Dispatchers.IO) {
        // Each suspend call finishes before the next starts, so every later step runs after the
        // login response is saved. The manager calls in between are plain calls, and
        // navigateToMain runs last whatever the earlier results were.
        loginWithDevice()
        UserVipManager.refreshNewUserStatus()
        UserVipManager.fetchFreeMaterialNum()
        AdFocusedUserManager.getBusinessInfo()
        AdFocusedUserManager.getWheelConfig()
        fetchAbValue()
        UserVipManager.fetchFancyConfig()
        NewUserCashActivityMgr.requestConfig()
        UserVipManager.loadVipStatusFromCache()
        // Only launched here, not awaited, so it may still be running when navigation is posted.
        getBindAccountCancelConfig()
        fetchConfig()
        resetUserState()
        navigateToMain()
    }

    // -----------------------------------------------------------------------------------------
    // Nested Callback Classes
    // -----------------------------------------------------------------------------------------

    class ConfigCallback(private val continuation: Continuation<Boolean>) :
        ResponseCallback<HttpResult<GetConfigResponse>>() {
        override fun onSuccess(result: HttpResult<GetConfigResponse>) {
            // Example: a config value listing versions "2.1.0" and "2.2.0" while the app is at
            // "2.2.0" sets active to false. The listed-version flag is then stored as true and the
            // continuation resumes false. An empty or null value leaves active true.
            var active = true
            if (StringUtils2.isNotEmpty(result.data.value)) {
                // The separator comes from a decoded string; every piece is compared to the app
                // version name exactly.
                val versions = result.data.value!!.split(StringDecoder.decode("", ""))
                val current = AppUtils.getAppVersionName()
                active = true
                for (v in versions) {
                    if (current == v) {
                        active = false
                    }
                }
            }
            // Stores true exactly when the current version appears in the list.
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), !active)
            if (active && !AppState.isRestrictedMode()) {
                val vipActive = UserVipManager.isVipActive()
                // For an unlisted version outside restricted mode, the result is true only for
                // users without an active VIP. The continuation resumes before the second
                // preference is written.
                continuation.resumeWith(Result.success(!vipActive))
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), !vipActive)
            } else {
                continuation.resumeWith(Result.success(false))
            }
        }
    }

    class LoginCallback(private val continuation: Continuation<Unit>) :
        ResponseCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            // Saves the login data before resuming, so the steps that follow in setup() see it.
            UserVipManager.saveLoginResponse(result.data)
            continuation.resumeWith(Result.success(Unit))
        }
    }

    class AbValueCallback(private val continuation: Continuation<Boolean>) :
        ResponseCallback<HttpResult<ABValueResponse>>() {
        override fun onSuccess(result: HttpResult<ABValueResponse>) {
            PreferenceStore.putObject(
                StringDecoder.decode("", ""),
                result.data.newUserUseMaterialAbValue
            )
            val aiStudyAbValue0000465 = result.data.eid0000465
            // A null eid0000465 is stored as 0.
            AbValueStore.setEid0000465(aiStudyAbValue0000465 ?: 0)
            continuation.resumeWith(Result.success(true))
        }
    }

    class BindCancelConfigCallback : ResponseCallback<HttpResult<GetConfigResponse>>() {
        override fun onSuccess(result: HttpResult<GetConfigResponse>) {
            // Stores true only when the config value equals the decoded string; any other value,
            // including null, stores false.
            val enabled = result.data.value == StringDecoder.decode("", "")
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), enabled)
        }
    }

    class GuestLoginCallback(private val vm: SplashVM) :
        ResponseCallback<HttpResult<LoginResponse>>() {
        override fun onSuccess(result: HttpResult<LoginResponse>) {
            // Saves the response with two true flags, broadcasts event 10002 on the default bus,
            // then tells loginLiveData observers that the login succeeded.
            UserVipManager.saveLoginResponse(result.data, true, true)
            EventBus.getDefault().dispatch(EventMessage<Any>(10002))
            vm.loginLiveData.postValue(true)
        }
    }

    class BannerListCallback(private val vm: SplashVM) :
        ResponseCallback<HttpResult<List<SpecialEffectTopBannerConfig>>>() {
        override fun onSuccess(result: HttpResult<List<SpecialEffectTopBannerConfig>>) {
            // With a null list or fewer than four entries, nothing is stored or posted.
            if (result.data != null && !result.data.isEmpty() && result.data.size >= 4) {
                val now = System.currentTimeMillis()
                val url0 = result.data[0].backPicUrl
                val url1 = result.data[1].backPicUrl
                val url2 = result.data[2].backPicUrl
                val url3 = result.data[3].backPicUrl
                val hasWidgetCache = PreferenceStore.getBoolean(
                    StringDecoder.decode("", "")
                )
                val cacheTime = PreferenceStore.getLong(
                    StringDecoder.decode("", "")
                )
                // 1800000 ms is 30 minutes. A cache stamped at 0 and checked at 1900000 has its
                // flag cleared; one checked at 1700000 keeps it.
                if (hasWidgetCache && now - cacheTime > 1800000) {
                    PreferenceStore.putBoolean(
                        StringDecoder.decode("", ""), false
                    )
                }
                // The previous four URLs must be read before the writes below overwrite them, or
                // the change check would always see equal values.
                val lastUrl0 = PreferenceStore.getString(
                    StringDecoder.decode("", "")
                )
                val lastUrl1 = PreferenceStore.getString(
                    StringDecoder.decode("", "")
                )
                val lastUrl2 = PreferenceStore.getString(
                    StringDecoder.decode("", "")
                )
                val lastUrl3 = PreferenceStore.getString(
                    StringDecoder.decode("", "")
                )
                PreferenceStore.putString(
                    StringDecoder.decode("", ""), url0
                )
                PreferenceStore.putString(
                    StringDecoder.decode("", ""), url1
                )
                PreferenceStore.putString(
                    StringDecoder.decode("", ""), url2
                )
                PreferenceStore.putString(
                    StringDecoder.decode("", ""), url3
                )
                // Any changed URL sets the cache flag again and stamps the current time, which
                // starts a new 30-minute window. Unchanged URLs leave an expired flag cleared.
                if (lastUrl0 != url0 || lastUrl1 != url1 || lastUrl2 != url2 || lastUrl3 != url3) {
                    PreferenceStore.putBoolean(
                        StringDecoder.decode("", ""), true
                    )
                    PreferenceStore.putLong(
                        StringDecoder.decode("", ""), now
                    )
                }
                // Posted on every response with four or more entries, whether or not any URL
                // changed.
                vm.bannerLiveData.postValue(true)
            }
        }
    }

    class ErrorFlagConsumer(private val continuation: Continuation<Boolean>) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Records the config failure in preferences before resuming false.
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
            continuation.resumeWith(Result.success(false))
        }
    }

    class ResumeUnitOnError(private val continuation: Continuation<Unit>) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Resumes normally rather than with an exception, so a failed login does not throw
            // into setup().
            continuation.resumeWith(Result.success(Unit))
        }
    }

    class ResumeFalseOnError(private val continuation: Continuation<Boolean>) :
        Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // Reports the failed AB request as false instead of throwing into setup().
            continuation.resumeWith(Result.success(false))
        }
    }
}
