/*
 * Forwards response start, progress and end to an AdHttpResponseListener, and does nothing when
 * the listener is null.
 */
package com.kwad.sdk.export.proxy;

public final class AdHttpResponseHelper {
    public static void notifyResponseStart(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseStart();
        }
    }

    public static boolean notifyResponseProgress(AdHttpResponseListener listener, long received, long total) {
        // With no listener this returns false, which under the listener's contract lets the
        // transfer go on.
        return listener != null && listener.onReceivedData(received, total);
    }

    public static void notifyResponseEnd(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseEnd();
        }
    }
}
