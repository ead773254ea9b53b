package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The lucky-wheel state of an ad-focused user: draws made and left, VIP days won and still needed, free material
 * uses, the reward the next draw wins and the rewards on the wheel.
 */
@Keep
data class AdFocusedUserActivityWheelConfig(
    val haveDrawVip: Int,
    val haveNeedVipNum: Int,
    val haveVipNum: Int,
    val remainDraw: Int,
    val totalDrawNum: Int,
    val freeUseMaterial: Int,
    val newUserStatus: Int,
    val winConfigResponse: AdFocusedUserWheelNextRewardConfig,
    val lotteryResponses: List<AdFocusedUserWheelNextRewardConfig>? = null
) : Serializable
