package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.module.sign.bean.SignReward
import com.quaronia.finevideo.module.sign.bean.SignRewardRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The daily sign-in: the rewards of the seven days, today's state, claiming today's reward (and its double after a
 * reward ad) and reloading the config, which [SignConfigManager] keeps.
 */
object SignHelper {

    /** userStatus of a config: 0 once today's reward was taken, 1 before. */
    private const val RECEIVED = 0

    /** Whether today's reward was already taken, by the last config the server sent. */
    fun isTodayCompleted(): Boolean = SignConfigManager.getConfig()?.let { isReceivedToday(it) } ?: false

    fun isReceivedToday(config: SignConfig): Boolean = config.userStatus == RECEIVED

    /** The money of sign-in day [day] (1 to 7). */
    fun getDayReward(day: Int, config: SignConfig): String = when (day) {
        1 -> config.firstDay
        2 -> config.secondDay
        3 -> config.thirdDay
        4 -> config.fourthDay
        5 -> config.fifthDay
        6 -> config.sixthDay
        7 -> config.seventhDay
        else -> ""
    }

    /**
     * Claims today's reward, or with [double] the extra reward a watched ad earns; the money claimed, or null when
     * the server refused or could not be reached.
     */
    suspend fun receiveSignReward(double: Boolean = false): String? = suspendCoroutine { c ->
        RetrofitHelper.request("", SignRewardRequest(if (double) 1 else 0), RewardCallback(c), NullResult(c))
    }

    /** Reloads the sign-in config and keeps it; null when it could not be had. */
    suspend fun fetchSignConfig(): SignConfig? = suspendCoroutine { c ->
        RetrofitHelper.request("", BaseRequestData(), ConfigCallback(c), NullResult(c))
    }

    private class RewardCallback(private val c: Continuation<String?>) : ResponseCallback<HttpResult<SignReward>>() {
        override fun onSuccess(result: HttpResult<SignReward>) {
            c.resume(result.data?.money)
        }
    }

    private class ConfigCallback(private val c: Continuation<SignConfig?>) : ResponseCallback<HttpResult<SignConfig>>() {
        override fun onSuccess(result: HttpResult<SignConfig>) {
            val config = result.data
            if (config != null) SignConfigManager.saveConfig(config)
            c.resume(config)
        }
    }

    private class NullResult<T>(private val c: Continuation<T?>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AdLogger.error("SignHelper", t.toString())
            c.resume(null)
        }
    }
}
