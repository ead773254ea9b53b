package com.quaronia.finevideo.module.user.adfocused

import androidx.annotation.Keep

/**
 * 广告定向用户抽卡奖励数据类
 * 
 * 包含奖励数量、双倍奖励标识、剩余次数和VIP天数。
 */
@Keep
data class AdFocusedUserDrawReward(

  /**
   * 奖励数量
   */
  val awardNum: Int,
  
  /**
   * 双倍奖励标识
   */
  val havaDouble: Int,
  
  /**
   * 剩余抽卡次数
   */
  val remainNum: Int,
  
  /**
   * VIP奖励天数
   */
  val vipDay: Int

)
