package com.kwad.sdk.oaid;

import android.content.Context;

// Reads the OAID through the MSA OAID SDK when the host app carries it; this app does not.
public final class OADIDSDKHelper {
    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    public static boolean isSupport() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // The MSA SDK is not in this build, so there is no OAID to hand to the callback.
    public static void getOAId(Context context, OaidCallback callback) {
    }
}
