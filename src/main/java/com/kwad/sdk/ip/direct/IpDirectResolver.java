package com.kwad.sdk.ip.direct;

public final class IpDirectResolver {
    // The IP to use for a host, or "" when no direct IP is known; no direct IP list is loaded here.
    public static String resolve(String host) {
        return "";
    }
}
