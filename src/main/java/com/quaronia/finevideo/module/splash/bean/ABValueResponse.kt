/*
 * Holds two A/B experiment group values from a response; the second one may be absent or null.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

@Keep
data class ABValueResponse(
    /**
     * 新人使用素材的AB分组值
     */
    val newUserUseMaterialAbValue: Int,

    /**
     * 实验 eid0000465 的分组值，缺省为 0
     */
    val eid0000465:Int? = 0
)
