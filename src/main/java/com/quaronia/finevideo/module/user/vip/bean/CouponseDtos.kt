package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

/** One coupon that the user owns. */
@Keep
data class CouponseDtos(
    val couponMoney: Double?,
    val useCondition: String?,
    val description: String?,
    val effectTime: String?
)
