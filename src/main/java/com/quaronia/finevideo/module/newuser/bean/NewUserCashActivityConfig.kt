/*
 * Holds the new-user cash activity state. The double-reward dialog reads materialCashStatus to
 * decide whether to show its tip. It subtracts userCompleteTaskNum from taskTargetNum to get the
 * remaining count.
 */
package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewUserCashActivityConfig(
    val indexCashStatus: Int,
    val materialCashStatus: Int,
    val taskCash: Double,
    val taskTargetNum: Int,
    val userCashMoney: Double,
    val userCompleteTaskNum: Int,
    val userStatus: Int,
    val userDesktopUnloadToolCashStatus: Int,
    val userLevitatedSphereCashStatus: Int,
    val userFixedPushCashStatus: Int,
    val userDesktopPushPopWindowCashStatus: Int,
    val userMsgPushCashStatus: Int,
) : Serializable
