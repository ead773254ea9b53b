/*
 * Carries one Int, userFreeMaterialNum, as an immutable data class.
 */
package com.quaronia.finevideo.module.user.bean

import androidx.annotation.Keep

@Keep
data class UnLockByWatchAdDirectlyResponse(
    val userFreeMaterialNum: Int,
)
