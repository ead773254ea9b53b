package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

/** A coupon won by the user, shown in the coupon-won popup. */
@Keep
data class VIPCouponBean(
    val couponMoney: Double?,
    val useCondition: String?
)
