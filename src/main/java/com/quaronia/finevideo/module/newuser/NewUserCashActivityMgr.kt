/*
 * Holds the new-user cash campaign state: a config fetched from the server and kept in
 * PreferenceStore, plus the latest VIP record held in memory. requestConfig starts
 * requestRecentVipRecord, then fetches the config and either stores it and dispatches an event, or
 * clears the stored copy on a null body or an error. requestReward claims a reward and refreshes
 * the config before returning the amount. isRewardEnabled and isUserStatusOn read only the cached
 * copy, so they answer false until a config has been stored.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDoubleRewardRequest
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardResponse
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardTypeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdLogger
import unnamed.CashPageNavigator
import unnamed.EventMessage
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.EventBus

object NewUserCashActivityMgr {
    private val TAG = StringDecoder.decode("", "")

    /**
     * Set only by the success callback of requestRecentVipRecord; stays null until that succeeds
     * and is not cleared on failure.
     */
    var recentVipRecord: RecentVipRecordResponse? =  null

    val netScope : AndroidScope by lazy {
        AndroidScope()
    }

    /**
     * 判断奖励是否有效
     * @param rewardType NewUserCashRewardType
     * @return 是否有效
     */
    fun isRewardEnabled(rewardType: NewUserCashRewardType): Boolean {
        // With nothing cached, every reward type reads as disabled.
        val config = getCachedConfig() ?: return false
        return when (rewardType) {
            // Both types share one flag; each case is enabled only when its flag is exactly 1, so
            // userFixedPushCashStatus = 0 or 2 gives false for PINNED_NOTIFICATION.
            NewUserCashRewardType.HUNDRED_CASH, NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW -> config.userDesktopUnloadToolCashStatus == 1
            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> {
                AdLogger.log(
                    TAG,
                    StringDecoder.decode("", "")
                )
                config.userMsgPushCashStatus == 1
            }
            NewUserCashRewardType.PINNED_NOTIFICATION -> config.userFixedPushCashStatus == 1
            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> config.userLevitatedSphereCashStatus == 1
            NewUserCashRewardType.PUSH_DIALOG -> config.userDesktopPushPopWindowCashStatus == 1
            else -> false
        }
    }

    /**
     * 请求奖励数据
     * @param rewardType 奖励类型
     * @param isDouble 是否双倍奖励
     * @return String? 奖励数量
     */
    suspend fun requestReward(rewardType: NewUserCashRewardType, isDouble: Boolean = false): String? {
        // Bridges the callback API to a suspend call; exactly one of the two callbacks below
        // resumes the continuation.
        return suspendCoroutine { cont ->
            RetrofitHelper.request(
                if (isDouble) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                if (isDouble) NewUserCashDoubleRewardRequest(rewardType.type) else NewUserCashRewardTypeRequest(rewardType.type),
                object : ResponseCallback<HttpResult<NewUserCashRewardResponse>>() {
                    override fun onSuccess(data: HttpResult<NewUserCashRewardResponse>) {
                        // The amount is returned only after requestConfig finishes, so callers
                        // then read a config that reflects the claim; a failed refresh still
                        // returns the money.
                        netScope.launch {
                            requestConfig()
                            cont.resume(data.data.money)
                        }
                    }
                },
                {
                    // A failed request yields null instead of throwing.
                    cont.resume(null)
                }
            )
        }
    }

    /**
     * 拉取新用户现金节相关配置并缓存本地
     */
    suspend fun requestConfig(): NewUserCashActivityConfig? {
        // Not awaited, so recentVipRecord may still hold the old value when this method returns.
        requestRecentVipRecord()
        return suspendCoroutine { cont ->
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                object : ResponseCallback<HttpResult<NewUserCashActivityConfig>>() {
                    override fun onSuccess(data: HttpResult<NewUserCashActivityConfig>) {
                        val config = data.data
                        // A successful response without a body clears the cached config, so
                        // getCachedConfig then returns null.
                        if (config == null) {
                            PreferenceStore.remove(
                                StringDecoder.decode("", "")
                            )
                            cont.resume(null)
                            return
                        }
                        // Stored before the event is dispatched and the caller resumes, so both
                        // see the new copy.
                        PreferenceStore.putObject(
                            StringDecoder.decode("", ""), config
                        )
                        // notify listeners that the cached config changed
                        EventBus.getDefault()
                            .dispatch(
                                EventMessage<Any>(10033)
                            )
                        cont.resume(config)
                    }
                },
                {
                    // A failed request also drops the cached copy, so features gated on it turn
                    // off until a later fetch succeeds.
                    PreferenceStore.remove(
                        StringDecoder.decode("", "")
                    )
                    cont.resume(null)
                }
            )
        }
    }

    /**
     * 获取最新会员开通记录信息
     */
    fun requestRecentVipRecord() {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<RecentVipRecordResponse>>() {
                override fun onSuccess(data: HttpResult<RecentVipRecordResponse>) {
                    recentVipRecord = data.data
                }
            },
            // errors are ignored
            { }
        )
    }

    /**
     * 打开“现金节”页签
     * @param context Context
     */
    fun openCashPage(context: Context) {
        AdLogger.info(
            TAG,
            StringDecoder.decode("", "")
        )
        CashPageNavigator.open(context)
    }

    /**
     * 判断新老用户现金活动运营配置状态是否开启
     */
    fun isUserStatusOn(config: NewUserCashActivityConfig? = getCachedConfig()): Boolean {
        // A null config compares null with 1, which is false.
        return config?.userStatus == 1
    }

    /**
     * 获取本地缓存“新老用户现金节”相关配置
     * @return 相关配置
     */
    fun getCachedConfig(): NewUserCashActivityConfig? {
        // Returns null when nothing is stored or the stored object is another type: the cast
        // throws and the catch swallows it.
        try {
            return PreferenceStore.getObject(
                StringDecoder.decode("", "")
            ) as NewUserCashActivityConfig
        } catch (e: Exception) {
            return null
        }
    }

}
