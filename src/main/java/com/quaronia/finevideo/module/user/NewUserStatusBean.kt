package com.quaronia.finevideo.module.user

import androidx.annotation.Keep

/**
 * 新用户状态数据类
 */
@Keep
data class NewUserStatusBean(
    /**
     * 新用户状态标识
     */
    val userStatus: Int
)
