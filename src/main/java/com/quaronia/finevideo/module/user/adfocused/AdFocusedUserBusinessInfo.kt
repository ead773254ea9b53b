package com.quaronia.finevideo.module.user.adfocused

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 广告定向用户业务信息数据类
 * 
 * 包含挽留弹窗、抽卡次数、免费素材、VIP登录弹窗等业务数据。
 * 
 * @param adFocusedUser 是否为广告定向用户，默认false
 */
@Keep
data class AdFocusedUserBusinessInfo(
    /**
     * 挽留弹窗
     */
    val detainmentPop: Int,
    
    /**
     * 挽留弹窗次数
     */
    val detainmentPopNum: Int,
    
    /**
     * 抽卡次数
     */
    val drawNum: Int,
    
    /**
     * 免费使用素材
     */
    val freeUseMaterial: Int,
    
    /**
     * 累计抽卡次数
     */
    val totalDrawNum: Int,
    
    /**
     * VIP登录弹窗
     */
    val vipLoginPop: Int,

    /**
     * 是否为广告定向用户
     * 
     * 默认false
     */
    val adFocusedUser: Boolean = false
) : Serializable
