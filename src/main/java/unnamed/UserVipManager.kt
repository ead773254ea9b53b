/*
 * Keeps the signed-in user's VIP, login and free-material state, mostly in PreferenceStore under
 * keys produced by StringDecoder, plus two in-memory flags. Network calls go through
 * RetrofitHelper with a ResponseCallback for success and a Consumer for errors. The suspend
 * functions wrap these in suspendCoroutine, and each callback or consumer holding a continuation
 * resumes it once, so callers get either the server value or a local fallback. shouldShowVipAd
 * depends on saveLoginResponse or loadVipStatusFromCache having run, because the in-memory VIP
 * flag starts false. Checks such as isVipActive instead re-read the cached LoginResponse on every
 * call.
 */
package unnamed

import android.text.TextUtils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.MaterialCarryOneResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.module.user.bean.UnLockByWatchAdDirectlyResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.module.user.NewUserStatusBean
import com.quaronia.finevideo.module.main.main.bean.FancyConfigResponse
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 用户VIP信息管理类
 */
object UserVipManager {

    private val materialQuotaKey = StringDecoder.decode("", "")

    private val materialCarryKey = StringDecoder.decode("", "")

    /**
     * Posted with the recomputed VIP state on each saveLoginResponse; outside code reads it
     * through vipLiveData1.
     */
    private val vipLiveData = UnPeekLiveData<Boolean>()

    /**
     * Set only when a fancy-config response arrives and never persisted, so it is false until
     * fetchFancyConfig succeeds in this process.
     */
    private var newUserSubscribed = false

    /**
     * In-memory VIP state read by shouldShowVipAd; starts false, so ads count as shown until a
     * login response is loaded or saved.
     */
    private var vipFlag = false

    private val storageKey = StringDecoder.decode("", "")

    /**
     * Error path for fetchDailyFlag: ignores the error value and resumes with the fallback read
     * before the request was made.
     */
    private class ErrorFallbackConsumer<T>(
        private val continuation: Continuation<Boolean>,
        private val fallback: Boolean
    ) : Consumer<T> {
        override fun accept(t: T) {
            continuation.resume(fallback)
        }
    }

    private class BooleanResultCallback(
        private val continuation: Continuation<Boolean>
    ) : ResponseCallback<HttpResult<Boolean>>() {
        /**
         * Stores the server flag, and only a true result also writes today's day number from
         * DateTimeUtils.getToday().
         */
        override fun onSuccess(result: HttpResult<Boolean>) {
            val value = result.data
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                value
            )
            if (value) {
                PreferenceStore.putInt(
                    StringDecoder.decode("", ""),
                    DateTimeUtils.getToday()
                )
            }
            continuation.resume(value)
        }
    }

    /**
     * 当天已有记录时直接返回本地缓存的值，否则向服务器请求
     *
     * @return 请求失败时返回本地缓存的值
     */
    suspend fun fetchDailyFlag(): Boolean = suspendCoroutine { c ->
        val recordDay = PreferenceStore.getInt(
            StringDecoder.decode("", ""),
            -1
        )
        val localFlag = PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            false
        )
        // Uses the cached flag when the stored day equals today, passing -1 as the default day;
        // otherwise asks the server.
        if (recordDay == DateTimeUtils.getToday()) {
            c.resume(localFlag)
        } else {
            // On failure the caller gets the cached flag read above instead of an exception.
            RetrofitHelper.request<HttpResult<Boolean>>(
                StringDecoder.decode(
                    "",
                    ""
                ),
                BaseRequestData(),
                BooleanResultCallback(c),
                ErrorFallbackConsumer(c, localFlag)
            )
        }
    }

    /** 是否显示广告(非Vip为广告用户) */
    fun shouldShowVipAd() = !EnvConfig.isAdFreeMode() && !vipFlag


    /**
     * Lets fetchFancyConfig finish on failure without writing anything.
     */
    private class UnitErrorConsumer<T>(private val continuation: Continuation<Unit>) : Consumer<T> {
        override fun accept(t: T) {
            continuation.resume(Unit)
        }
    }

    /**
     * Suspends until the config is stored or the request fails; both cases return Unit, so callers
     * cannot tell which one happened.
     */
    suspend fun fetchFancyConfig() = suspendCoroutine<Unit> { c ->
        RetrofitHelper.request(
            StringDecoder.decode(
                "",
                ""
            ),
            BaseRequestData(),
            FancyConfigCallback(c),
            UnitErrorConsumer(c)
        )
    }

    private class FancyConfigCallback(private val continuation: Continuation<Unit>) :
        ResponseCallback<HttpResult<FancyConfigResponse>>() {
        override fun onSuccess(result: HttpResult<FancyConfigResponse>) {
            // These three fields are stored as received; the nullable fields below fall back to 0.
            PreferenceStore.putInt(StringDecoder.decode("", ""), result.data.firstTime)
            PreferenceStore.putInt(StringDecoder.decode("", ""), result.data.gapTime)
            PreferenceStore.putInt(StringDecoder.decode("", ""), result.data.coldStartPopAdTimeConfig)
            PreferenceStore.putInt(
                StringDecoder.decode("", ""),
                result.data.signPopWindowClickTriggerAdPower ?: 0
            )
            PreferenceStore.putInt(
                StringDecoder.decode("", ""),
                result.data.doubleRewardAutoDrawTime ?: 0
            )
            // Only status 1 counts as subscribed; null, 0 or any other value gives false.
            newUserSubscribed = (result.data.newUserSubscriptionStatus ?: 0) == 1
            AdLogger.log(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + UserVipManager.isNewUserSubscribed()
            )
            // Resumes only after every write, so code after fetchFancyConfig sees the new values.
            continuation.resume(Unit)
        }
    }


    /**
     * Does not wait: the count reaches PreferenceStore later, and failures are dropped, leaving
     * the previously stored count.
     */
    fun fetchFreeMaterialNum() {
        RetrofitHelper.request<HttpResult<UnLockByWatchAdDirectlyResponse>>(
            StringDecoder.decode(
                "",
                ""
            ),
            BaseRequestData(),
            FreeMaterialCallback(),
            { ignoreFreeMaterialError(it) }
        )
    }

    /**
     * 保存服务器返回的免费素材次数
     */
    private class FreeMaterialCallback :
        ResponseCallback<HttpResult<UnLockByWatchAdDirectlyResponse>>() {
        override fun onSuccess(result: HttpResult<UnLockByWatchAdDirectlyResponse>) {
            val freeNum = result.data.userFreeMaterialNum
            PreferenceStore.putInt(
                StringDecoder.decode("", ""),
                freeNum
            )
        }
    }

    /**获取免费素材数量 */
    fun getFreeMaterialCount() = PreferenceStore.getInt(StringDecoder.decode("", ""), -1)

    /**
     * Swallows any error from fetchFreeMaterialNum.
     */
    private fun ignoreFreeMaterialError(throwable: Throwable) {}

    /**
     * 从本地缓存读取用户VIP状态
     */
    fun loadVipStatusFromCache() {
        // A missing object, or one of another type, leaves vipFlag unchanged; unlike
        // saveLoginResponse, nothing is posted to vipLiveData.
        val loginResponse = PreferenceStore.getObject(
            StringDecoder.decode("", "")
        ) as? LoginResponse
        if (loginResponse != null) {
            // Needs both a positive level and a non-empty expiry, e.g. vip 2 with an empty expiry
            // gives false.
            vipFlag = loginResponse.vip > 0
                    && !TextUtils.isEmpty(loginResponse.vipExpireTime)
        }
    }

    /**
     * 保存登录信息并刷新VIP状态
     */
    fun saveLoginResponse(
        loginResponse: LoginResponse?,
        /** 是否更新本地的登录Token信息 */
        updateLoginStatusInfo: Boolean = false,
        /** 是否更新用户ID */
        updateUserId: Boolean = false
    ) {
        // A null response changes nothing, the VIP flag included.
        loginResponse ?: return
        with(loginResponse) {
            // 是否需要更新登录状态
            val loginStatus = if (updateLoginStatusInfo) {
                accessToken
            } else {
                PreferenceStore.getString(
                    AppConstants.userTokenKey
                )
            }

            // With updateLoginStatusInfo false the stored token is read and written back
            // unchanged; a null token, from either source, skips the write.
            loginStatus?.let {
                PreferenceStore.putString(
                    AppConstants.userTokenKey,
                    loginStatus
                )
            }
            // 是否需要刷新用户id
            val loginUserId = if (updateUserId) {
                userId
            } else {
                PreferenceStore.getString(
                    AppConstants.currentUserIdKey
                )
            }
            // The user id follows the same rule; when present it is also passed to the in-app
            // purchase object if AdSdk returns one.
            loginUserId?.let {
                PreferenceStore.putString(
                    AppConstants.currentUserIdKey,
                    loginUserId
                )
                AdSdk.getFunctionInnerBuy()?.setUserId(loginUserId)
            }

            // 到期时间为空或者VIP等级为0表示用户并未开通VIP
            vipFlag = loginResponse.vip > 0 && !TextUtils.isEmpty(vipExpireTime)
            // The flag is computed first so observers of vipLiveData1 receive the new state.
            vipLiveData.postValue(vipFlag)

            // 更新本地缓存
            PreferenceStore.putObject(
                StringDecoder.decode("", ""),
                loginResponse
            )
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""),
                false
            )
            // 更新注册类型
            PreferenceStore.putInt(
                StringDecoder.decode("", ""),
                loginResponse.registerType
            )
            // Sent last, after the login object, flag and register type are written, so handlers
            // reading PreferenceStore see the new data.
            EventBus.getDefault().dispatch(
                EventMessage(
                    10032,
                    ""
                )
            )
        }
    }

    /** 是否还有免费素材次数 */
    fun hasFreeMaterial() = getFreeMaterialCount() > 0

    /**
     * Exposes the same instance typed as ProtectedUnPeekLiveData, leaving posting to this object's
     * own vipLiveData reference.
     */
    val vipLiveData1: ProtectedUnPeekLiveData<Boolean>
        get() {
            return vipLiveData
        }

    /**
     * 获取服务器上的Config全局配置
     */
    fun fetchConfig() {
        // Passes no error consumer, and ConfigCallback writes only for a non-empty value, so a
        // failed or empty response keeps the previous stored boolean.
        RetrofitHelper.request<HttpResult<GetConfigResponse>>(
            StringDecoder.decode(
                "",
                ""
            ),
            GetConfigRequest(
                StringDecoder.decode(
                    "",
                    ""
                )
            ),
            ConfigCallback()
        )
    }

    private class ConfigCallback : ResponseCallback<HttpResult<GetConfigResponse>>() {
        override fun onSuccess(result: HttpResult<GetConfigResponse>) {
            // The stored boolean is true only when the value equals the decoded constant; any
            // other non-empty value stores false.
            if (StringUtils2.isNotEmpty(result.data.value)) {
                PreferenceStore.putBoolean(
                    StringDecoder.decode("", ""),
                    result.data.value == StringDecoder.decode("", "")
                )
            }
        }
    }

    /**
     * 获取新用户状态
     */
    fun refreshNewUserStatus() {
        // 开关关闭时不发起请求
        if (!isConfigRefreshAllowed()) return
        // Errors go to applyNewUserStatus, which does nothing, so the stored new-user flag keeps
        // its last value.
        RetrofitHelper.request<HttpResult<NewUserStatusBean>>(
            StringDecoder.decode(
                "",
                ""
            ),
            BaseRequestData(),
            NewUserStatusCallback(),
            { applyNewUserStatus(it) }
        )
    }

    private class NewUserStatusCallback :
        ResponseCallback<HttpResult<NewUserStatusBean>>() {
        /**
         * userStatus 0 marks a new user; any other value clears the flag.
         */
        override fun onSuccess(result: HttpResult<NewUserStatusBean>) {
            // 每次拉取都刷新是否是新用户
            setNewUserFlag(result.data.userStatus == 0)
        }
    }

    private fun applyNewUserStatus(throwable: Throwable) {}

    /**
     * Runs once the server accepts the use: lowers the local count by one and returns it, e.g. a
     * stored 3 becomes 2.
     */
    private class DecrementCountCallback(private val continuation: Continuation<Int>) :
        ResponseCallback<HttpResult<Unit>>() {
        override fun onSuccess(result: HttpResult<Unit>) {
            val current = getFreeMaterialCount()
            val updated = current - 1
            PreferenceStore.putInt(StringDecoder.decode("", ""), updated)
            continuation.resume(updated)
        }
    }

    /**
     * On failure nothing is written, and the caller gets the current local count.
     */
    private class CountErrorConsumer<T>(private val continuation: Continuation<Int>) : Consumer<T> {
        override fun accept(t: T) {
            continuation.resume(getFreeMaterialCount())
        }
    }

    /**
     * Returns the remaining free-material count, taken from the local count because the response
     * carries only Unit.
     */
    suspend fun consumeFreeMaterialCount(): Int = suspendCoroutine { c ->
        RetrofitHelper.request<HttpResult<Unit>>(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            DecrementCountCallback(c),
            CountErrorConsumer(c)
        )
    }

    /**
     * False without a cached login; otherwise needs VIP, from the isVip argument or an active
     * cached VIP, and a non-empty phone.
     */
    fun isValidPhone(isVip: Boolean = false): Boolean {
        val loginResponse = getLoginResponse() ?: return false
        return (isVip || isVipActive()) && StringUtils2.isNotEmpty(loginResponse.phone)
    }


    /**
     * Read with 0 as the default, while getFreeMaterialCount passes -1.
     */
    fun getMaterialQuota() = PreferenceStore.getInt(materialQuotaKey, 0)

    fun setMaterialQuota(count: Int) =
        PreferenceStore.putInt(materialQuotaKey, count)

    fun isOnboardingDone() = PreferenceStore.getBoolean(
        StringDecoder.decode("", ""),
        false
    )

    /** 根据缓存的登录信息判断VIP是否有效 */
    fun isVipActive(): Boolean {
        // Reads the cached login on each call, so it can differ from vipFlag until
        // saveLoginResponse or loadVipStatusFromCache runs.
        val loginResponse = getLoginResponse()
        return loginResponse != null && loginResponse.vip > 0 && !TextUtils.isEmpty(loginResponse.vipExpireTime)
    }

    fun getUserId() = PreferenceStore.getString(AppConstants.currentUserIdKey)

    /** Whether a user (guest or phone) is signed in on this device. */
    fun isLogin() = StringUtils2.isNotEmpty(getUserId())

    /** Whether the user has to sign in with a phone: a VIP ([isVip] right after a purchase) with no phone bound. */
    fun needLogin(isVip: Boolean) = (isVip || isVipActive()) && !isValidPhone(isVip)

    fun markNewUserFlagSet() =
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)

    /**
     * Returns a new default instance when nothing, or another type, is stored; changes to it
     * persist only through setMaterialCarryOne.
     */
    fun getMaterialCarryOne(): MaterialCarryOneResponse {
        val obj = PreferenceStore.getObject(materialCarryKey)
        return if (obj is MaterialCarryOneResponse) obj else MaterialCarryOneResponse()
    }

    fun setMaterialCarryOne(value: MaterialCarryOneResponse) {
        PreferenceStore.putObject(materialCarryKey, value)
    }

    /**
     * Reflects only the last fancy-config response in this process.
     */
    fun isNewUserSubscribed() = newUserSubscribed

    /**
     * 是否允许发起新用户状态请求，默认为true
     */
    fun isConfigRefreshAllowed(): Boolean {
        // Passes true as the default, so refreshNewUserStatus sends its request until this boolean
        // is stored as false.
        return PreferenceStore.getBoolean(
            StringDecoder.decode("", ""),
            true
        )
    }

    /**
     * 获取登录时保存的localUser对象
     */
    fun getLoginResponse(): LoginResponse? {
        return PreferenceStore.getObject(StringDecoder.decode("", "")) as? LoginResponse
    }

    fun isLoginTypeZero() = (PreferenceStore.getInt(
        StringDecoder.decode("", "")
    ) == 0)

    private fun setNewUserFlag(isNew: Boolean) =
        PreferenceStore.putBoolean(
            StringDecoder.decode("", ""),
            isNew
        )

    /**
     * Login type 0 needs an active cached VIP, and any other type counts as valid; e.g. type 0
     * with vip 0 gives false, while type 1 gives true whatever the VIP state.
     */
    fun isVipValidNow(): Boolean {
        val loginResponse = getLoginResponse()
        val loginTypeZero = isLoginTypeZero()
        return if (loginTypeZero && loginResponse != null && isVipActive()) {
            true
        } else {
            !loginTypeZero
        }
    }

}
