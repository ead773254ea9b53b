/*
 * Stand-in for the OPPO/HeyTap push SDK (not served): the service its pushed data messages reach. The stand-in
 * SDK pushes nothing, so nothing reaches it by itself.
 */
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {
    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
