/*
 * Logs the content of each OPPO data message after the base callback service has processed it,
 * with a null-safe read of the content.
 */
package com.quaronia.finevideo.service

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import unnamed.Logger

class OPPOPushMessageService : DataMessageCallbackService() {
    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        super.processMessage(context, dataMessage)
        Logger.log("-- Oppo  " + dataMessage?.content)
    }
}
