/*
 * Holds the money amount of a sign-in reward, null by default.
 */
package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep

@Keep
data class SignReward constructor(
    val money: String? = null// 金额
)
