package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class NetworkWrapper {
    // Hook for network monitoring of a connection; no monitor is installed here.
    public static void wrapHttpURLConnection(HttpURLConnection connection) {
    }
}
