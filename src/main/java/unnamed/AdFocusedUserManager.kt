/*
 * Singleton that fetches the ad-focused user's business info and wheel config with RetrofitHelper,
 * turning each callback request into a suspend call through suspendCoroutine. A successful
 * response is stored in PreferenceStore under a decoded key and logged through AdLogger before the
 * coroutine resumes with it. When a request fails, business info falls back to the stored copy,
 * while the wheel config resumes with null. Every log message ends with the separator built by
 * getLogStr.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserBusinessInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 广告用户业务信息与转盘配置的请求、缓存及日志单例
 */
object AdFocusedUserManager {

    @JvmField
    val TAG = StringDecoder.decode("", "")

    /**
     * Suspends until RetrofitHelper calls either the success callback or the failure Consumer;
     * each path resumes the continuation once.
     */
    suspend fun getBusinessInfo() = suspendCoroutine<AdFocusedUserBusinessInfo?> { continuation ->
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(), object : ResponseCallback<HttpResult<AdFocusedUserBusinessInfo>>() {
                override fun onSuccess(result: HttpResult<AdFocusedUserBusinessInfo>) {
                    val value = result.data
                    // Stored before resuming, so a later failed request can fall back to this
                    // value through getBusinessInfoFromDisk.
                    PreferenceStore.putObject(
                        StringDecoder.decode("", ""),
                        value
                    )
                    logBusinessInfo(value)
                    continuation.resume(value)
                }

            }, Consumer {
                // 请求失败时使用本地缓存
                continuation.resume(getBusinessInfoFromDisk())
            })
    }

    /**
     * Builds one multi-line message: a header line, four label-plus-value lines, and the getLogStr
     * separator.
     */
    fun logBusinessInfo(businessInfo: AdFocusedUserBusinessInfo) {
        AdLogger.info(
            TAG,
            StringDecoder.decode("", "") + "\n" +
                    StringDecoder.decode("", "") + businessInfo.adFocusedUser + "\n" +
                    StringDecoder.decode("", "") + businessInfo.vipLoginPop + "\n" +
                    StringDecoder.decode("", "") + businessInfo.detainmentPop + "\n" +
                    StringDecoder.decode("", "") + businessInfo.detainmentPopNum + "\n" +
                    getLogStr()
        )
    }

    /**
     * The safe cast returns null if nothing is stored under the key or the stored object is of
     * another type.
     */
    fun getBusinessInfoFromDisk() =
        PreferenceStore.getObject(StringDecoder.decode("", "")) as? AdFocusedUserBusinessInfo

    /**
     * Unlike getBusinessInfo, a failed request yields null and does not read the disk; callers
     * that want the cached config call getWheelConfigFromDisk.
     */
    suspend fun getWheelConfig() =
        suspendCoroutine<AdFocusedUserActivityWheelConfig?> { continuation ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                object :
                    ResponseCallback<HttpResult<AdFocusedUserActivityWheelConfig>>() {
                    override fun onSuccess(result: HttpResult<AdFocusedUserActivityWheelConfig>) {
                        val value = result.data
                        logWheelConfig(value)
                        PreferenceStore.putObject(
                            StringDecoder.decode("", ""),
                            value
                        )
                        continuation.resume(value)
                    }
                }, Consumer {
                    continuation.resume(null)
                })
        }

    /**
     * haveDrawVip is logged as true for any nonzero value, and newUserStatus is logged as true
     * only when it is 0.
     */
    fun logWheelConfig(config: AdFocusedUserActivityWheelConfig) {
        AdLogger.info(
            TAG,
            StringDecoder.decode("", "") + "\n" +
                    StringDecoder.decode("", "") + (config.haveDrawVip != 0) + "\n" +
                    StringDecoder.decode("", "") + config.haveNeedVipNum + "\n" +
                    StringDecoder.decode("", "") + config.haveVipNum + "\n" +
                    StringDecoder.decode("", "") + config.remainDraw + "\n" +
                    StringDecoder.decode("", "") + config.totalDrawNum + "\n" +
                    StringDecoder.decode("", "") + config.freeUseMaterial + "\n" +
                    StringDecoder.decode("", "") + config.winConfigResponse.name + "\n" +
                    StringDecoder.decode("", "") + (config.newUserStatus == 0) + "\n" +
                    getLogStr()
        )
    }

    /**
     * Same safe-cast rule as getBusinessInfoFromDisk: a missing or mismatched object gives null.
     */
    fun getWheelConfigFromDisk() =
        PreferenceStore.getObject(StringDecoder.decode("", "")) as? AdFocusedUserActivityWheelConfig

    /**
     * The range index is unused, so the result is the decoded piece repeated 100 times in one
     * StringBuilder.
     */
    fun getLogStr() = (1..100).fold(StringBuilder()) { acc, index ->
        acc.append(StringDecoder.decode("", ""))
    }.toString()

}
