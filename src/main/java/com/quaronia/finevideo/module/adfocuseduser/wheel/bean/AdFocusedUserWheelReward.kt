/*
 * Wheel reward result fields, kept by @Keep so code shrinking leaves them unrenamed.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep

@Keep
data class AdFocusedUserWheelReward(
    val awardNum: Int,
    val havaDouble: Int,
    val remainNum: Int,
    val vipDay: Int,
    val type: Int,
    val multiple:Int
)
