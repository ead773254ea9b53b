/*
 * Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp.push, not served). It keeps what it is given (the log
 * flag, the app key and secret, the result callback) in memory and delivers nothing: no register id, no status, no
 * message. This device is not an OPPO phone, so push is not supported.
 */
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private static boolean debug;
    private static String appKey;
    private static String appSecret;
    private static ICallBackResultService callback;
    private static boolean permissionRequested;

    public static void init(Context context, boolean debugMode) {
        debug = debugMode;
    }

    public static void register(Context context, String key, String secret, ICallBackResultService resultCallback) {
        appKey = key;
        appSecret = secret;
        callback = resultCallback;
    }

    public static void requestNotificationPermission() {
        permissionRequested = true;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static ICallBackResultService getCallback() {
        return callback;
    }
}
