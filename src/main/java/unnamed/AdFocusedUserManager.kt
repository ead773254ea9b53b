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
    val TAG = "".decrypt("")

    suspend fun getBusinessInfo() = suspendCoroutine<AdFocusedUserBusinessInfo?> { continuation ->
        RetrofitHelper.instance.request(
            "".decrypt(""),
            BaseRequestData(), object : ResponseCallback<HttpResult<AdFocusedUserBusinessInfo>>() {
                override fun onSuccess(result: HttpResult<AdFocusedUserBusinessInfo>) {
                    val value = result.data
                    PreferenceStore.putObject(
                        "".decrypt(""),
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

    fun logBusinessInfo(businessInfo: AdFocusedUserBusinessInfo) {
        AdLogger.info(
            TAG,
            "".decrypt("") + "\n" +
                    "".decrypt("") + businessInfo.adFocusedUser + "\n" +
                    "".decrypt("") + businessInfo.vipLoginPop + "\n" +
                    "".decrypt("") + businessInfo.detainmentPop + "\n" +
                    "".decrypt("") + businessInfo.detainmentPopNum + "\n" +
                    getLogStr()
        )
    }

    fun getBusinessInfoFromDisk() =
        PreferenceStore.getObject("".decrypt("")) as? AdFocusedUserBusinessInfo

    suspend fun getWheelConfig() =
        suspendCoroutine<AdFocusedUserActivityWheelConfig?> { continuation ->
            RetrofitHelper.instance.request(
                "".decrypt(""),
                BaseRequestData(),
                object :
                    ResponseCallback<HttpResult<AdFocusedUserActivityWheelConfig>>() {
                    override fun onSuccess(result: HttpResult<AdFocusedUserActivityWheelConfig>) {
                        val value = result.data
                        logWheelConfig(value)
                        PreferenceStore.putObject(
                            "".decrypt(""),
                            value
                        )
                        continuation.resume(value)
                    }
                }, Consumer {
                    continuation.resume(null)
                })
        }

    fun logWheelConfig(config: AdFocusedUserActivityWheelConfig) {
        AdLogger.info(
            TAG,
            "".decrypt("") + "\n" +
                    "".decrypt("") + (config.haveDrawVip != 0) + "\n" +
                    "".decrypt("") + config.haveNeedVipNum + "\n" +
                    "".decrypt("") + config.haveVipNum + "\n" +
                    "".decrypt("") + config.remainDraw + "\n" +
                    "".decrypt("") + config.totalDrawNum + "\n" +
                    "".decrypt("") + config.freeUseMaterial + "\n" +
                    "".decrypt("") + config.winConfigResponse.name + "\n" +
                    "".decrypt("") + (config.newUserStatus == 0) + "\n" +
                    getLogStr()
        )
    }

    fun getWheelConfigFromDisk() =
        PreferenceStore.getObject("".decrypt("")) as? AdFocusedUserActivityWheelConfig

    fun getLogStr() = (1..100).fold(StringBuilder()) { acc, index ->
        acc.append("".decrypt(""))
    }.toString()

}
