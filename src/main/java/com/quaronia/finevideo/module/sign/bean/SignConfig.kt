package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SignConfig constructor(
    val activityStatus: Int,// 活动状态
    val fifthDay: String,// 第五天
    val firstDay: String,// 第一天
    val fourthDay: String,// 第四天
    val secondDay: String,// 第二天
    val seventhDay: String,// 第七天
    val signDay: Int,// 当前已经签到的天数
    val signMoney: String,
    val sixthDay: String,// 第六天
    val thirdDay: String,// 第三天
    val userStatus: Int// 用户签到状态
) : Serializable
