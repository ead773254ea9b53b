/*
 * Holds the push dialog's display duration, daily display limit and display interval; toString
 * joins each value after its decoded label and ends with ")".
 */
package com.quaronia.finevideo.module.pushdialog

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class NicePushDialogExtraConfig(
    val duration: Int,//展示时长
    val dailyShowTimes: Int,//一天内允许展示的最大次数
    val showInterval: Int//展示间隔
) {
    override fun toString(): String {
        return StringDecoder.decode("", "") + duration +
                StringDecoder.decode("", "") + dailyShowTimes +
                StringDecoder.decode("", "") + showInterval +
                ")"
    }
}
