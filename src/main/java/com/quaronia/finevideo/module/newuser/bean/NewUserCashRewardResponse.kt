/*
 * Carries a reward amount as a nullable string.
 */
package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep

@Keep
data class NewUserCashRewardResponse(
    val money: String?,
)
