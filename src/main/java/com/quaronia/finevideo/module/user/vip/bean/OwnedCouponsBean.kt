/*
 * Pairs a nullable list of CouponseDtos with the Int hasCoupon; callers must handle a null list.
 */
package com.quaronia.finevideo.module.user.vip.bean

import androidx.annotation.Keep

@Keep
data class OwnedCouponsBean(
    val couponseListDtos: List<CouponseDtos>?,
    val hasCoupon: Int
)
