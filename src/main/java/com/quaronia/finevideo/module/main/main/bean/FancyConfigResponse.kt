/*
 * Holds one immutable set of integer timing and switch values. Its toString joins
 * StringDecoder.decode results with each value in declaration order and ends with ")".
 */
package com.quaronia.finevideo.module.main.main.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * The last four fields default to 0 only when a constructor call leaves them out. An explicit null
 * stays null, and toString prints it as the text null.
 */
@Keep
data class FancyConfigResponse(
    val firstTime: Int,
    val gapTime: Int,
    val coldStartPopAdTimeConfig: Int,
    val newUserAutoPopWindowTimeConfig: Int? = 0,
    val signPopWindowClickTriggerAdPower: Int? = 0,
    val doubleRewardAutoDrawTime: Int? = 0,
    val newUserSubscriptionStatus: Int? = 0
) {
	override fun toString(): String {
	    return StringDecoder.decode("", "") +
	    firstTime +
	    StringDecoder.decode("", "") +
	    gapTime +
	    StringDecoder.decode("", "") +
	    coldStartPopAdTimeConfig +
	    StringDecoder.decode("", "") +
	    newUserAutoPopWindowTimeConfig +
	    StringDecoder.decode("", "") +
	    signPopWindowClickTriggerAdPower +
	    StringDecoder.decode("", "") +
	    doubleRewardAutoDrawTime +
	    StringDecoder.decode("", "") +
	    newUserSubscriptionStatus +
	    ")"
	}

}
