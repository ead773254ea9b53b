/*
 * Resolves host names for OkHttp by first asking IpDirectResolver for a direct address string for
 * the host. When that string is non-empty it is turned into addresses with
 * InetAddress.getAllByName; otherwise the lookup is logged and handed to the platform's system
 * resolver.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.ip.direct.IpDirectResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import unnamed.StringDecoder;

public final class DirectIpDns implements Dns {
    // Fallback resolver used when no direct IP is available.
    private static final Dns SYSTEM = Dns.SYSTEM;

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        List<InetAddress> list = null;

        String direct = IpDirectResolver.resolve(host);
        if (!TextUtils.isEmpty(direct)) {
            list = Arrays.asList(InetAddress.getAllByName(direct));
        } else {
            SdkLogger.d(StringDecoder.decode("", ""),
                    new StringBuilder().append(StringDecoder.decode("", "")).append(host).toString());
            return SYSTEM.lookup(host);
        }

        // If the direct address yields an empty list, the system resolver is asked for the
        // original host name instead.
        if (list == null || list.isEmpty()) {
            return SYSTEM.lookup(host);
        }
        SdkLogger.d(StringDecoder.decode("", ""),
                new StringBuilder().append(StringDecoder.decode("", "")).append(list).toString());
        return list;
    }
}
