// Stand-in for the Sensors Analytics SDK's push auto-track hooks (com.sensorsdata.analytics.android:SensorsAnalyticsSDK),
// which are not served: it keeps the tracked notification ids and broadcast actions in memory and sends nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushAutoTrackHelper {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
        events.add("notify:" + id);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        events.add("broadcast:" + (intent == null ? null : intent.getAction()));
    }
}
