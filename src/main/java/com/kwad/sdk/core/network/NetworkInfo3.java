package com.kwad.sdk.core.network;

import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.utils.av;

import java.net.HttpURLConnection;
import java.util.UUID;

// The identity a request carries: user agent, client id and the id of this run of the app.
public final class NetworkInfo3 {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    public static void configure(HttpURLConnection connection) {
        connection.setRequestProperty("User-Agent", getUserAgent());
    }

    public static String getUserAgent() {
        return SdkConfigManager.getUserAgent();
    }

    public static String getClientId() {
        return av.getDeviceId();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
