/*
 * Decides whether a URL's host belongs to a set of allowed domains, checking a fixed built-in list
 * first and then the list returned by SdkConfigManager.getAllowList(). The URL is parsed with
 * java.net.URI, and a parse failure or a missing host yields false.
 */
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import java.net.URI;
import java.util.Locale;

import unnamed.StringDecoder;

public final class UrlHostMatcher {

    private static final String[] builtInHosts = {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    };

    // True if the URL's host is, or is a subdomain of, one of the built-in or configured host entries.
    public static boolean matchesHostList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            return matchesBuiltInHost(host) || matchesConfiguredHost(host);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesBuiltInHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        for (String builtInHost : builtInHosts) {
            if (hostMatches(host, builtInHost)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The configured list is fetched again on every call rather than cached here.
     */
    private static boolean matchesConfiguredHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        for (String allowedHost : SdkConfigManager.getAllowList()) {
            if (hostMatches(host, allowedHost)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The comparison ignores case. An entry with a leading dot matches only subdomains, so
     * ".example.com" accepts "a.example.com" but not "example.com". Without the dot, "example.com"
     * accepts both, while "badexample.com" is rejected because the suffix must follow a dot.
     */
    private static boolean hostMatches(String host, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String e = entry.toLowerCase(Locale.ROOT);
        if (e.startsWith(".")) {
            return h.endsWith(e);
        }
        return h.equals(e) || h.endsWith("." + e);
    }
}
