/*
 * Holds a mutable prompt and index, and forwards tracking events only while TrackManager.trackInfo
 * is non-null.
 */
package com.quaronia.finevideo.module.detail.baby.vm

import androidx.lifecycle.ViewModel

import unnamed.StringDecoder
import unnamed.TrackManager

class BabyPredictDetailVM : ViewModel() {
    var prompt: String = StringDecoder.decode("", "")
    var index: Int = 0

    fun trackEvent(eventName: String, eventParam: String = "") {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(eventName, it, eventParam)
        }
    }
}
