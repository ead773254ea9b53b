/*
 * Stand-in for the SensorsData analytics SDK (not served): the push auto-track hooks its build plugin puts around
 * notifications, pending intents, broadcast receivers and services. It keeps the tracked notification ids and
 * broadcast actions in memory and sends nothing.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode,
                                                    Intent intent, int flags) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        events.add("broadcast:" + (intent == null ? null : intent.getAction()));
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }
}
