/*
 * Holds state for the VIP-or-ad unlock dialog. initFromIntent reads a position (default -1) and
 * optional track info, then reports a page show; reportEvent sends clicks only after that info is
 * set; buildResultIntent packs both unlock flags.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * vip或看广告解锁弹窗的vm
 */
class VipOrAdUnLockPageVM : ViewModel() {
    /**
     * The mutable source stays private; callers observe through the read-only messageLiveData.
     */
    private val messageData = UnPeekLiveData<String>("")
    val messageLiveData: ProtectedUnPeekLiveData<String>
        get() = messageData

    var position = -1
    var trackInfo: VideoEffectTrackInfo? = null
    val eventKey: String = StringDecoder.decode("", "")
    fun initFromIntent(intent: Intent) {
        position = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        intent.getSerializableExtra(StringDecoder.decode("", ""))?.let {
            // An extra of any other type is ignored, leaving trackInfo null so reportEvent sends
            // nothing.
            if (it is VideoEffectTrackInfo) {
                trackInfo = it
            }
        }
        TrackManager.trackPageShow(eventKey, "", trackInfo)
    }

    /**
     * Both flags default to false, so a bare call reports neither unlock.
     */
    fun buildResultIntent(isRewardedAd: Boolean = false, isVip: Boolean = false): Intent {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), isRewardedAd)
        intent.putExtra(StringDecoder.decode("", ""), isVip)
        return intent
    }


    fun reportEvent(event: String) {
        if (trackInfo != null) {
            TrackManager.trackClick(
                eventKey, "", event, info = trackInfo
            )
        }

    }

}
