/*
 * Serializable wheel reward entry with a type, name, position, and an optional config value and
 * image.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.bean

import androidx.annotation.Keep

@Keep
data class AdFocusedUserWheelNextRewardConfig(
    val type:Int,
    val configValue:String? = null,
    val imgUrl:String? = null,
    val name:String,
    val position:Int
) : java.io.Serializable
