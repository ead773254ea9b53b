/*
 * Stand-in for the OPPO/HeyTap push SDK (not served): the results of its calls.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerID, String extra1, String extra2);

    void onUnRegister(int code, String extra1, String extra2);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message, String extra1, String extra2);

    void onSetPushTime(int code, String result);
}
