/*
 * Holds the state for the wheel screen. fetchConfigs loads the wheel config from
 * AdFocusedUserManager, keeps it, and publishes it through single-delivery live data.
 * requestReward turns a callback-style HTTP request into a suspend call, choosing the endpoint by
 * isDouble. On success it records the reward, refetches the config and only then resumes; on any
 * error it resumes with null. trackEvent sends click events tagged with the source and the current
 * reward name.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager

class AdFocusedUserWheelVM : ViewModel() {
    var sourceTag: String = ""
    var sourceName: String = ""
    /**
     * Taken from the latest config's winConfigResponse and used as the reward name in tracking.
     */
    var nextRewardConfig: AdFocusedUserWheelNextRewardConfig? = null
    var isDoubleReward: Boolean = false

    val activityId: String = StringDecoder.decode("", "")

    /**
     * The mutable source is private, and configLiveData exposes it read-only, so only this
     * ViewModel posts values.
     */
    private val configData: UnPeekLiveData<AdFocusedUserActivityWheelConfig> = UnPeekLiveData()

    val configLiveData: ProtectedUnPeekLiveData<AdFocusedUserActivityWheelConfig>
        get() = configData

    var activityConfig: AdFocusedUserActivityWheelConfig? = null

    suspend fun fetchConfigs() {
        activityConfig = AdFocusedUserManager.getWheelConfig()
        nextRewardConfig = activityConfig?.winConfigResponse
        // postValue can be called from any thread, and the value is delivered on the main thread.
        configData.postValue(activityConfig)
    }

    suspend fun requestReward(isDouble: Boolean): AdFocusedUserWheelReward? {
        // The continuation must be resumed exactly once; resuming it a second time throws
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            val path = if (isDouble) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }

            RetrofitHelper.request(
                path,
                BaseRequestData(),
                object : ResponseCallback<HttpResult<AdFocusedUserWheelReward>>() {
                    override fun onSuccess(httpResult: HttpResult<AdFocusedUserWheelReward>) {
                        val reward = httpResult.data
                        // A coroutine is needed because fetchConfigs suspends and this callback
                        // does not.
                        viewModelScope.launch {
                            // Runs before fetchConfigs replaces nextRewardConfig, so the tracked
                            // name belongs to the reward just won.
                            TrackManager.trackRewardReceived(nextRewardConfig?.name ?: "")
                            fetchConfigs()
                            // Resumes only after the refreshed config has been posted, so the
                            // caller sees up-to-date draw counts.
                            continuation.resume(reward)
                        }
                    }
                }, RewardErrorConsumer(continuation)
            )
        }
    }

    fun trackEvent(eventName: String) {
        TrackManager.trackClick(
            activityId,
            eventName,
            sourceTag,
            nextRewardConfig?.name ?: StringDecoder.decode("", "")
        )
    }

    fun hasRemainingDraw(config: AdFocusedUserActivityWheelConfig): Boolean {
        // A count of 0 or any negative value returns false.
        return config.remainDraw > 0
    }

    /**
     * Maps every Throwable to a null result, so callers cannot tell kinds of failure apart.
     */
    private class RewardErrorConsumer(
        private val continuation: Continuation<AdFocusedUserWheelReward?>
    ) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            continuation.resume(null)
        }
    }
}
