/*
 * Connects the vivo push client to the app's PushCallback contract and receives vivo push events.
 * initPush starts the client and turns push on, and the registration id is stored under type 6
 * once the switch-on callback reports success. Most receiver callbacks defer to the base receiver;
 * notification clicks are also logged. Alias bind and unbind requests go through the client for
 * the application context, and getType reports the same 6.
 */
package com.quaronia.finevideo.service.impl

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.vivo.push.util.VivoPushException
import unnamed.AdLogger
import unnamed.PushCallback
import unnamed.PushStore

/**
 * vivo手机推送
 */
class VivoPushServiceImpl : OpenClientPushMessageReceiver(), PushCallback {
    override fun initPush(context: Application?) {
        try {
            PushClient.getInstance(context).initialize()
            // The outcome arrives in this callback. Only state 0 leads to reading and storing the
            // regId, and an empty id is skipped so no blank value is saved.
            PushClient.getInstance(context).turnOnPush { state ->
                // 开启成功后保存 regId
                if (state == 0) {
                    val regId = PushClient.getInstance(context).regId
                    if (!TextUtils.isEmpty(regId)) {
                        PushStore.saveRegId(6, regId)
                    }
                }
            }
        } catch ( e:VivoPushException) {
            e.printStackTrace()
        }
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
    }

    override fun onTransmissionMessage(context: Context?, message: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, message)
    }

    override fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, message)
        AdLogger.log( "PushMessageHandler","VivoService - >onNotificationMessageClicked msg -> $message")
    }

    override fun unbindAlias(context: Context?, alias: String?): Boolean {
        // A null context returns false without touching the client. Otherwise true is returned
        // once the request is issued; with a null listener, its outcome is not observed here.
        if (context == null ){
            return false
        }
        val appContext = context.applicationContext
        PushClient.getInstance(appContext).unBindAlias(
            alias,
            null
        )
        return true
    }

    override fun bindAlias2(context: Context?, alias: String?): Boolean {
        if (context == null ){
            return false
        }
        val appContext = context.applicationContext
        PushClient.getInstance(appContext).bindAlias(
            alias,
            null
        )
        return true
    }

    /**
     * Matches the type number initPush passes to PushStore.saveRegId.
     */
    override fun getType(): Int {
        return 6
    }
}
