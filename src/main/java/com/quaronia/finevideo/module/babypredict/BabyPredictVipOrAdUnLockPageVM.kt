/*
 * Holds the state of a page that offers unlocking either by watching an ad or by subscribing to
 * VIP, reports clicks made on it, and packs the outcome into a result Intent.
 */
package com.quaronia.finevideo.module.babypredict

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * 宝宝预测页面的看广告或者开通VIP界面
 */
class BabyPredictVipOrAdUnLockPageVM : ViewModel() {

    val pageId: String = StringDecoder.decode("", "")

    var statusCode: Int = 0

    var isAdUnlocked: Boolean = false

    fun trackClick(elementName: String) {
        TrackManager.trackClick(
            pageId,
            elementName,
            "",
            info = VideoEffectTrackInfo(
                2,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                "",
            )
        )
    }

    /**
     * Both arguments default to false. The third extra is not a parameter: it is read from
     * isAdUnlocked when this is called, so that field must already hold the final value.
     */
    fun buildResultIntent(
        watchedAd: Boolean = false,
        subscribedVip: Boolean = false,
    ): Intent {
        return Intent().apply {
            putExtra(StringDecoder.decode("", ""), watchedAd)
            putExtra(StringDecoder.decode("", ""), subscribedVip)
            putExtra(StringDecoder.decode("", ""), isAdUnlocked)
        }
    }
}
