package com.quaronia.finevideo.launch

import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.service.impl.VivoPushServiceImpl
import unnamed.DeviceUtils
import unnamed.OppoPushService

/**
 * What the app may start only after the user agreed to the privacy terms: the router (ARouter; at later launches
 * AppContext starts it) and the push channel of the phone's maker (OPPO/HeyTap, vivo), which reads device ids.
 */
object LaunchHandler {
    @JvmStatic
    fun onPrivacyAgreed() {
        val app = AppContext.instance
        ARouter.init(app)
        if (HeytapPushManager.isSupportPush(app)) {
            OppoPushService().initPush(app)
        } else if (DeviceUtils.isVivoDevice()) {
            VivoPushServiceImpl().initPush(app)
        }
    }
}
