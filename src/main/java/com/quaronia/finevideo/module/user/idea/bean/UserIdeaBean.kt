package com.quaronia.finevideo.module.user.idea.bean

import androidx.annotation.Keep

/**
 * describe : 用户的idea实体
 */
@Keep
data class UserIdeaBean(
    val userIdea: Int
)
